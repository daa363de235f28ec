/*
 * Wraps one FeedEntry in a mutable public field set by the constructor.
 */
package app.feed;

import com.application.hunting.network.model.feed.FeedEntry;

public class FeedEntrySlot {
    public FeedEntry feedEntry;

    public FeedEntrySlot(FeedEntry feedEntry) {
        this.feedEntry = feedEntry;
    }
}
