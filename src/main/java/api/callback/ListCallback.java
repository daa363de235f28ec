/*
 * Passes a list body to the listener without any cancellation check, and sends failures to
 * handleFailure with errors shown.
 */
package api.callback;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListCallback implements Callback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public ListCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    public void failure(RetrofitError error) {
        api.handleFailure(callback, error, true);
    }

    public void success(Object o, Response response) {
        // A body that is not a List throws ClassCastException here; a null body passes through as
        // null.
        List result = (List) o;

        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
