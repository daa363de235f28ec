/*
 * Holds no data; only its type tells receivers anything.
 */
package app.event.feed;

public class FeedStreamEvent {
}
