/*
 * After a tracker assignment request, failures are posted as FeedErrorHolder. On success it posts
 * FeedSeqNo and then FeedTimeBox, both built from the trackerId given at construction.
 */
package app.image.util;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedErrorHolder;
import app.feed.FeedSeqNo;
import app.feed.FeedTimeBox;

import retrofit.client.Response;

public final class SetTrackerCallback implements ApiRequests.Listener<Response> {

    public final long trackerId;

    public SetTrackerCallback(long trackerId) {
        this.trackerId = trackerId;
    }

    @Override
    public void onError(EHAPIError ex) {
        EasyhuntApp.eventBus.post(new FeedErrorHolder(ex));
    }

    @Override
    public void onSuccess(Response response) {
        // The response body is not read. Only the stored id is used.
        EasyhuntApp.eventBus.post(new FeedSeqNo(trackerId));
        EasyhuntApp.eventBus.post(new FeedTimeBox(trackerId));
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }

}
