/*
 * Passes the response body unchanged to the listener unless it was cancelled, and sends failures
 * to handleFailure.
 */
package api.callback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GenericCallback implements Callback {
    public final ApiRequests.Listener callback;
    public final ApiRequests api;
    /**
     * Decides, through handleFailure, whether a failure is shown; the other callbacks that call
     * handleFailure pass a constant instead.
     */
    public final boolean showError;

    public GenericCallback(ApiRequests api, ApiRequests.Listener callback, boolean showError) {
        this.api = api;
        this.callback = callback;
        this.showError = showError;
    }

    public void failure(RetrofitError error) {
        api.handleFailure(callback, error, showError);
    }

    public void success(Object o, Response response) {
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}
