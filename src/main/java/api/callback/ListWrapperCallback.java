/*
 * Passes a list body to the listener unless ApiRequests reports it cancelled, and failures use
 * BaseCallback's handling. It differs from ListCallback in that cancellation check and in its
 * failure path.
 */
package api.callback;

import java.util.List;

import retrofit.client.Response;

public class ListWrapperCallback extends ApiRequests.BaseCallback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public ListWrapperCallback(ApiRequests api, final ApiRequests.Listener listener, final ApiRequests.Listener callback) {
        api.super(listener);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        List result = (List) o;
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
