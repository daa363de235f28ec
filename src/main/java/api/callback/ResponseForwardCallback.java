package api.callback;

import com.application.hunting.network.error.EHAPIError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands the raw Response to the listener unchanged.
 */
public class ResponseForwardCallback implements Callback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    /**
     * General purpose callback to delegate to the passed ApiRequests {@link ApiRequests.Listener}.
     * On failure, an API error is reported to the listener before the client handles the error.
     */
    public ResponseForwardCallback(
            ApiRequests client,
            ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(Response parameter,
                        Response rawResponse) {
        if (listener != null) {
            listener.onSuccess(parameter);
        }
    }


    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.getMessage();
        // The listener hears only about API errors; other failures reach it only through the
        // client.
        if (listener != null && error.getCause() instanceof EHAPIError) {
            listener.onError((EHAPIError) error.getCause());
        }
        // Client handling runs for every failure, after the listener.
        client.handleError(error);
    }
}
