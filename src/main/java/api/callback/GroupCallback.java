/*
 * Stores the group returned by the server with DaoAccess.saveFeedGroup, then hands the same object
 * to the listener. Failures go to handleFailure with errors shown.
 */
package api.callback;

import com.application.hunting.dao.EHFeedGroup;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupCallback implements Callback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public GroupCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    public void failure(RetrofitError error) {
        api.handleFailure(callback, error, true);
    }

    public void success(Object o, Response response) {
        EHFeedGroup result = (EHFeedGroup) o;
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        // Saving happens only for a listener that is not cancelled, and before it is notified, so
        // the row is already stored when the listener runs.
        DaoAccess.saveFeedGroup(result);

        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
