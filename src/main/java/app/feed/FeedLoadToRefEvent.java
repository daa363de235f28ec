/*
 * Declares a class whose only constructor takes a Long argument named toRefId.
 */
package app.feed;

public class FeedLoadToRefEvent {
    public FeedLoadToRefEvent(Long toRefId) {

    }
}
