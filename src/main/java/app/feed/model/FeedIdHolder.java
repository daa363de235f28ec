/*
 * Wraps one boxed feed id, which may be null, in a holder.
 */
package app.feed.model;

public class FeedIdHolder {
    public Long feedId;

    public FeedIdHolder(final Long id) {
        this.feedId = id;
    }
}
