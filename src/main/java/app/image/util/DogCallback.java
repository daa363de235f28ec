package app.image.util;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedErrorHolder;
import app.hunting.core.events.feed.GroupFollowedEvent;

/**
 * Success carries no payload, so the dogId given at construction is posted in GroupFollowedEvent. Because
 * it is a boxed Long, dogId may be null.
 */
public final class DogCallback implements ApiRequests.Listener<Void> {
    public final Long dogId;

    public DogCallback(Long dogId) {
        this.dogId = dogId;
    }

    @Override
    public void onError(EHAPIError ex) {
        EasyhuntApp.eventBus.post(new FeedErrorHolder(ex));
    }

    @Override
    public void onSuccess(Void dog) {
        EasyhuntApp.eventBus.post(new GroupFollowedEvent(dogId));
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }

}
