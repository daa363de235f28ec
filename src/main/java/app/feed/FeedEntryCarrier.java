/*
 * Carries one FeedEntry in a final public field, so the reference cannot be reassigned after
 * construction.
 */
package app.feed;

import com.application.hunting.network.model.feed.FeedEntry;

public class FeedEntryCarrier {
    public final FeedEntry feedEntry;

    public FeedEntryCarrier(FeedEntry feedEntry) {
        this.feedEntry = feedEntry;
    }
}
