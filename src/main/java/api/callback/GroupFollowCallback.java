/*
 * Updates the cached feed group after a follow request succeeds, then notifies the listener with
 * the empty Void body; failures go to the client's handleFailure. Success runs without any check
 * that the listener was cancelled.
 */
package api.callback;

import com.application.hunting.dao.EHFeedGroup;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupFollowCallback implements Callback<Void> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;
    public final Long groupId;

    public GroupFollowCallback(ApiRequests client, Long groupId, ApiRequests.Listener listener) {
        this.client = client;
        this.groupId = groupId;
        this.listener = listener;
    }

    @Override
    public void success(Void parameter,
                        Response rawResponse) {
        // Updates the previously cached group.
        EHFeedGroup cachedGroup = DaoAccess.getFeedGroupById(groupId);
        if (cachedGroup != null) {
            cachedGroup.setFollowed(Boolean.TRUE);
            // The member count is raised locally by one rather than fetched again, so a cached
            // count of 12 becomes 13.
            cachedGroup.setCountMembers(cachedGroup.getCountMembers() + 1);
            DaoAccess.saveFeedGroup(cachedGroup);
        }

        if (listener != null) {
            listener.onSuccess(parameter);
        }
    }


    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(listener, error, true);
    }
}
