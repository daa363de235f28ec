/*
 * Reports the result of a request that returns no body. Failures are posted as FeedErrorHolder,
 * and success is posted as GroupUnfollowedEvent carrying the dogId given at construction, which
 * may be null.
 */
package app.image.util;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedErrorHolder;
import app.hunting.core.events.feed.GroupUnfollowedEvent;

public final class DogIdCallback implements ApiRequests.Listener<Void> {
    public final Long dogId;

    public DogIdCallback(Long dogId) {
        this.dogId = dogId;
    }

    @Override
    public void onError(EHAPIError ex) {
        EasyhuntApp.eventBus.post(new FeedErrorHolder(ex));
    }

    @Override
    public void onSuccess(Void dogId) {
        // The Void parameter shadows the field, hence this.dogId.
        EasyhuntApp.eventBus.post(new GroupUnfollowedEvent(this.dogId));
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }

}
