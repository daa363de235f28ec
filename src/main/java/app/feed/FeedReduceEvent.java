/*
 * Declares a class with no fields and only a no-argument constructor.
 */
package app.feed;

public class FeedReduceEvent {
    public FeedReduceEvent() {
    }
}
