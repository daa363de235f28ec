/*
 * Merges the ids of the users returned by the server into the caller's id list and saves that list
 * as the suggested users. It then hands the fetched users to the listener. A cancelled request
 * changes nothing. Failures go to the owner's failure handler.
 */
package api.callback;

import com.application.hunting.dao.EHFeedUser;

import app.core.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowerIdsCallback implements Callback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener;
    public final ArrayList userIds;

    public FollowerIdsCallback(ApiRequests owner, ApiRequests.Listener listener, ArrayList userIds) {
        this.owner = owner;
        this.listener = listener;
        this.userIds = userIds;
    }

    @Override
    public void failure(RetrofitError error) {
        owner.handleFailure(listener, error, true);
    }

    @Override
    public void success(Object o, Response response) {
        List<EHFeedUser> list = (List) o;
        if (!ApiRequests.isCancelled(owner, listener)) {
            for (EHFeedUser eHFeedUser : list) {
                // The contains check keeps ids unique, and it grows the list the caller passed in.
                // For example, if userIds holds 5 and the reply has users 5 and 7, the list ends
                // as 5, 7.
                if (!userIds.contains(eHFeedUser.getId())) {
                    userIds.add(eHFeedUser.getId());
                }
            }
            AppPreferences.setSuggestUsers(userIds);
            if (listener != null) {
                listener.onSuccess(list);
            }
        }
    }
}
