/*
 * Holds a feed id as a primitive long, so it is never null.
 */
package app.feed;

public class FeedIdHolder {
    public long feedId;

    public FeedIdHolder(long feedId) { this.feedId = feedId; }
}
