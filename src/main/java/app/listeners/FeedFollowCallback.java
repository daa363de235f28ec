/*
 * First step of a two-request chain. When the initial request succeeds it fetches the feed entry
 * with the stored id and hands the reply to a FeedEntryCallback that keeps this callback as its
 * parent and broadcasts the entry. A failure in either step goes to the activity's error display.
 */
package app.listeners;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import retrofit.client.Response;

public class FeedFollowCallback implements ApiRequests.Listener {

    public final FeedActivity activity;
    public final long entryId;

    public FeedFollowCallback(FeedActivity activity, long entryId) {
        this.activity = activity;
        this.entryId = entryId;
    }

    @Override
    public void onSuccess(Object data) {
        Response r = (Response) data;
        // The new callback keeps this one as parent so it can reach the activity later.
        FeedEntryCallback callback = new FeedEntryCallback(this);
        EasyhuntApp.api.fetchFeedEntry(entryId, callback);
    }

    @Override
    public void onError(EHAPIError error) {
        activity.showError(error.getMessage(), true);
        error.getMessage();
    }

    @Override
    public boolean isCancelled() {
        // Whether this callback counts as cancelled is decided by CallbackUtils for this instance.
        return CallbackUtils.isCancelled(this);
    }
}
