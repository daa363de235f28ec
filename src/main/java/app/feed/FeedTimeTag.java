/*
 * Carries a millisecond time value as a primitive long, never null.
 */
package app.feed;

public class FeedTimeTag {
    public long timeMillis;

    public FeedTimeTag(long timeMillis) { this.timeMillis = timeMillis; }
}
