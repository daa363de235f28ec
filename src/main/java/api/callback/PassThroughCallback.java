package api.callback;

import com.application.hunting.network.error.EHAPIError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands the raw Response to the listener unchanged.
 */
public class PassThroughCallback implements Callback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    /**
     * Just a pass-through callback. Forwards the event to the registered {@link ApiRequests.Listener}.
     * On failure, an API error is reported to the listener before the client handles the error.
     */
    public PassThroughCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(Response response, Response rawResponse) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.getMessage();
        // Only failures caused by an EHAPIError are reported to the listener, and only if one is
        // set.
        if (listener != null && error.getCause() instanceof EHAPIError) {
            listener.onError((EHAPIError) error.getCause());
        }
        // Called for every failure, whether or not the listener was told.
        client.handleError(error);
    }
} // class end
