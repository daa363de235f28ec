/*
 * Holds an offset as a primitive long in a mutable public field.
 */
package app.feed;

public class FeedOffset {
    public long offset;

    public FeedOffset(long offset) { this.offset = offset; }
}
