/*
 * After a follow request, failures are posted as FeedErrorHolder. On success it posts FeedSeqNo
 * for the user id first, then a FollowActionRecord pairing the FOLLOW action with the following
 * state returned in the updated user.
 */
package app.image.util;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.utils.EHFollowUtils;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedErrorHolder;
import app.feed.FeedSeqNo;
import app.feed.FollowActionRecord;

public final class FollowUserCallback implements ApiRequests.Listener<EHFeedUser> {
    public final long userId;

    public FollowUserCallback(long userId) {
        this.userId = userId;
    }

    @Override
    public void onError(EHAPIError ex) {
        EasyhuntApp.eventBus.post(new FeedErrorHolder(ex));
    }

    @Override
    public void onSuccess(EHFeedUser updatedUser) {
        EasyhuntApp.eventBus.post(new FeedSeqNo(userId));
        // updatedUser must be non-null here, since its following state is read directly.
        EasyhuntApp.eventBus.post(new FollowActionRecord(userId, EHFollowUtils.FOLLOW_ACTIONS.FOLLOW, updatedUser.getFollowingState()));
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }

}
