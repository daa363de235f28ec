/*
 * Gives a successful raw response to the result listener unless that listener has been cancelled.
 * Failures fall to ApiRequests.BaseCallback, which receives the other listener.
 */
package api.callback;

import retrofit.client.Response;

/**
 * This callback just forwards the result to a given {@link ApiRequests.Listener}.
 */
public class ListenerOnlyCallback extends ApiRequests.BaseCallback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener resultListener;

    public ListenerOnlyCallback(ApiRequests client, ApiRequests.Listener listener, ApiRequests.Listener resultListener) {
        // The client instance qualifies the constructor call because BaseCallback is an inner
        // class of ApiRequests.
        client.super(listener);
        this.client = client;
        this.resultListener = resultListener;
    }

    public void success(Response trackerPayload,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, resultListener)) {
            if (resultListener != null) {
                resultListener.onSuccess(trackerPayload);
            }
        }
    }

} // class end
