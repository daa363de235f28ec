/*
 * Holds a snapshot of feed entries handed to the screen, plus a hasLoaded flag that starts false.
 */
package app.feed.ui;

import com.application.hunting.network.model.feed.FeedEntry;

import java.util.List;

public class FeedState {

    public List<FeedEntry> entries;
    public boolean hasLoaded = false;

    public FeedState(final List<FeedEntry> entries) {
        this.entries = entries;
    }

}
