/*
 * Wraps a boxed Long reference id, which may be null, in a public field.
 */
package app.feed;

public class FeedRefId {
    public Long refId;

    public FeedRefId(Long refId) {
        this.refId = refId;
    }
}
