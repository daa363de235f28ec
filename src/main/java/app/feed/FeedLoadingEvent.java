/*
 * Holds no data; only its type tells receivers anything.
 */
package app.feed;

public class FeedLoadingEvent {
}
