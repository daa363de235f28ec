/*
 * Reports results to an EmptyListener without ever calling the shared error handlers. On failure,
 * onError gets the typed EHAPIError when it is the cause and null otherwise. On success, the
 * result is passed on only to a listener that is not cancelled.
 */
package api.callback;

import com.application.hunting.network.error.EHAPIError;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SilentListResultCallback implements Callback {
    public final ApiRequests.EmptyListener callback;

    public final ApiRequests api;

    public SilentListResultCallback(ApiRequests api, ApiRequests.EmptyListener callback) {
        this.api = api;
        this.callback = callback;
    }

    public void failure(RetrofitError error) {
        if (callback != null) {
            Throwable cause = error.getCause();
            callback.onError(cause instanceof EHAPIError ? (EHAPIError) cause : null);
        }
    }

    public void success(Object o, Response response) {
        // The body must be an ArrayList; any other list type throws ClassCastException.
        ArrayList result = (ArrayList) o;
        if (ApiRequests.isListenerCancelled(api, callback) == false && callback != null) {
            callback.onSuccess(result);
        }
    }
}
