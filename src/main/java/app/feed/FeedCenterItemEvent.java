/*
 * Declares a class whose only constructor takes a Long argument named refId.
 */
package app.feed;

public class FeedCenterItemEvent {
    public FeedCenterItemEvent(Long refId) {
    }
}
