/*
 * A stateless class whose type alone carries the signal.
 */
package app.event.feed;

public class FeedRefreshRequestEvent {
}
