/*
 * Wraps a boxed Long refKey, which may be null, in a public field.
 */
package app.feed;

public class FeedRefKey {
    public Long refKey;

    public FeedRefKey(Long refKey) {
        this.refKey = refKey;
    }
}
