/*
 * Declares a stateless class with only a public no-argument constructor.
 */
package app.feed;

public class FeedMoreAvailableEvent {
    public FeedMoreAvailableEvent() {
    }
}
