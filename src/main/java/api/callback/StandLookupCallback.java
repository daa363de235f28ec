package api.callback;

import com.application.hunting.network.error.EHAPIError;

import app.hunting.MainTeam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sends both the MainTeam result and failures to resultListener, unless it is cancelled.
 */
public class StandLookupCallback extends ApiRequests.BaseCallback<MainTeam> {
    public final ApiRequests client;

    public final ApiRequests.Listener resultListener;

    /**
     * Delegates the result and API errors to the given {@link ApiRequests.Listener}
     * unless it has been cancelled.
     */
    public StandLookupCallback(ApiRequests client, ApiRequests.Listener listener, ApiRequests.Listener resultListener) {
        client.super(listener);
        this.client = client;
        this.resultListener = resultListener;
    }

    public void success(MainTeam parameter,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, resultListener)) {
            if (resultListener != null) {
                resultListener.onSuccess(parameter);
            }
        }
    }


    @Override
    public void failure(RetrofitError error) {
        // client.handleError is not called here, so failures reach only resultListener.
        if (!ApiRequests.isListenerCancelled(client, resultListener)) {
            if (resultListener != null) {
                // If the cause is null or not an API error, the listener receives null.
                Throwable cause = error.getCause();
                resultListener.onError(cause instanceof EHAPIError ? (EHAPIError) cause : null);
            }
        }
    }

} // class end
