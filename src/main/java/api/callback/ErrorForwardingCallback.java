package api.callback;

import com.application.hunting.network.error.EHAPIError;

import app.feed2.FeedPost;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands the result of a FeedPost request to the listener. The listener is used without a null
 * check, so one must always be supplied.
 */
public class ErrorForwardingCallback implements Callback<FeedPost> {
    public final ApiRequests client;
    public final ApiRequests.Listener listener;

    /**
     * Forwards the result to the listener. On failure, an API error is reported to the listener
     * before the client handles the error.
     */
    public ErrorForwardingCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(FeedPost response, Response rawResponse) {
        listener.onSuccess(response);
    }

    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.getMessage();
        // Only failures caused by an EHAPIError reach the listener. Network and other errors go to
        // the client alone.
        if (error.getCause() instanceof EHAPIError) {
            listener.onError((EHAPIError) error.getCause());
        }
        // Runs for every failure, after the listener has been told.
        client.handleError(error);
    }

} // class end
