/*
 * Passes a single EHFeedUser to the listener on success. On failure, the listener's onError gets
 * the typed EHAPIError when it is the cause, and handleError runs every time. The listener must be
 * non-null.
 */
package api.callback;

import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserCallback implements Callback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public UserCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    public void failure(RetrofitError error) {
        if (error.getCause() instanceof EHAPIError) {
            callback.onError((EHAPIError) error.getCause());
        }
        api.handleError(error);
    }

    public void success(Object o, Response response) {
        EHFeedUser result = (EHFeedUser) o;
        callback.onSuccess(result);
    }
}
