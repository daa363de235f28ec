/*
 * Feed state that also carries a feed user; it is built by copying the entries and the loaded flag
 * from an existing state.
 */
package app.feed.profile;

import com.application.hunting.dao.EHFeedUser;

import app.feed.ui.FeedState;

public class FeedUserHolder extends FeedState {

    public EHFeedUser user;

    public FeedUserHolder(FeedState feedState) {
        super(feedState.entries);
        this.hasLoaded = feedState.hasLoaded;
    }
}
