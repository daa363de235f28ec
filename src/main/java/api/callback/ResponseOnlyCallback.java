package api.callback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The listener is used without a null check, so one must always be supplied.
 */
public class ResponseOnlyCallback implements Callback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    /**
     * Just a pass-through-callback to deliver the raw {@link Response} to a given
     * {@link ApiRequests.Listener}. On failure, the client handles the error.
     */
    public ResponseOnlyCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(Response trackerPayload,
                        Response rawResponse) {
        listener.onSuccess(trackerPayload);
    }

    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.toString();
        // Errors never reach the listener; only client.handleError sees them.
        client.handleError(error);
    }
} // class end
