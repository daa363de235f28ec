/*
 * After a tracker request, failures are posted as FeedErrorHolder. On success it posts a FeedSeqNo
 * built from the trackerId given at construction, and the response body is not read.
 */
package app.image.util;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedErrorHolder;
import app.feed.FeedSeqNo;

import retrofit.client.Response;

public final class TrackerCallback implements ApiRequests.Listener<Response> {
    public final long trackerId;

    public TrackerCallback(long trackerId) {
        this.trackerId = trackerId;
    }

    @Override
    public void onError(EHAPIError ex) {
        EasyhuntApp.eventBus.post(new FeedErrorHolder(ex));
    }

    @Override
    public void onSuccess(Response response) {
        EasyhuntApp.eventBus.post(new FeedSeqNo(trackerId));
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }

}
