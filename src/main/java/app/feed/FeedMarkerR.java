/*
 * A stateless class whose type alone carries the signal.
 */
package app.feed;

public class FeedMarkerR {
}
