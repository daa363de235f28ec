/*
 * Delivers a raw Response to a listener unless ApiRequests reports that listener as cancelled, and
 * sends failures to the shared handleFailure with errors shown.
 */
package api.callback;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CancellableResponseCallback extends ApiRequests.BaseCallback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public CancellableResponseCallback(ApiRequests api, final ApiRequests.Listener listener, final ApiRequests.Listener callback) {
        // BaseCallback is an inner class of ApiRequests, so its constructor needs this qualified
        // call with an enclosing instance.
        api.super(listener);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        api.handleFailure(callback, error, true);
    }

    @Override
    public void success(Object o, Response response) {
        Response result = (Response) o;
        if (ApiRequests.isListenerCancelled(api, callback) ) return;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
