/*
 * Pairs a FeedEntry with a boolean flag; the one-argument constructor sets the flag to false,
 * while the two-argument constructor takes it from the caller.
 */
package app.feed;

import com.application.hunting.network.model.feed.FeedEntry;

public class FeedEntryFlagged {
    public FeedEntry feedEntry;
    public boolean flagged;

    public FeedEntryFlagged(FeedEntry feedEntry) {
        this.feedEntry = feedEntry;
        this.flagged = false;
    }

    public FeedEntryFlagged(FeedEntry feedEntry, boolean flagged) {
        this.feedEntry = feedEntry;
        this.flagged = flagged;
    }
}
