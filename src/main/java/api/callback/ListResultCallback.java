package api.callback;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Element types are not checked here, and the list reaches the listener as received.
 */
public class ListResultCallback<T> implements Callback<ArrayList<T>> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    /**
     * Forwards the received list to the registered {@link ApiRequests.Listener}.
     * On failure, the client handles the error for the listener.
     */
    public ListResultCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(ArrayList<T> response, Response rawResponse) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Reporting the failure to the listener, even a null one, is left to handleFailure.
        client.handleFailure(listener, error, true);
    }
}
