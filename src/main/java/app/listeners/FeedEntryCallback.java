/*
 * Second step of a feed request chain. It receives a fetched feed entry and broadcasts it on the
 * app event bus as a flagged entry, or shows the error through the parent callback's activity.
 */
package app.listeners;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedEntryFlagged;

public class FeedEntryCallback implements ApiRequests.Listener {

    /**
     * The parent supplies the activity used for error display.
     */
    public final FeedFollowCallback parent;

    public FeedEntryCallback(FeedFollowCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        FeedEntry feedEntry = (FeedEntry) data;

        // A null entry posts nothing, so no FeedEntryFlagged event carries a null entry.
        if (feedEntry != null) {
            EasyhuntApp.eventBus.post(new FeedEntryFlagged(feedEntry));
        }
    }

    @Override
    public void onError(EHAPIError error) {
        parent.activity.showError(error.getMessage(), true);
        error.getMessage();
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
