/*
 * Wraps a boxed Long count, which may be null, in a public field.
 */
package app.feed;

public class FeedCountBox {
    public Long count;

    public FeedCountBox(Long count) {
        this.count = count;
    }
}
