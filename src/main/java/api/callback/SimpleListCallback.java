/*
 * Passes a list body straight to the listener. Failures reach only the shared handleError, and the
 * listener hears nothing of them.
 */
package api.callback;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback that returns the result as a list
 */

public class SimpleListCallback implements Callback {

    public final ApiRequests api;
    public final ApiRequests.Listener callback;

    public SimpleListCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        api.handleError(error);
    }

    @Override
    public void success(Object o, Response response) {
        List result = (List) o;
        // The listener must be non-null, and no cancellation check runs.
        callback.onSuccess(result);
    }
}
