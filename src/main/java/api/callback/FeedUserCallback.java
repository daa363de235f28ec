/*
 * Passes a fetched feed user to the listener on success. On failure, an EHAPIError cause is first
 * reported to the listener, and then the error always goes to the owner's general error handler.
 */
package api.callback;

import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedUserCallback implements Callback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener;

    public FeedUserCallback(ApiRequests requests, ApiRequests.Listener listener2) {
        owner = requests;
        listener = listener2;
    }


    @Override
    public void failure(RetrofitError error) {
        // Errors with any other cause reach only the owner's handler.
        if (error.getCause() instanceof EHAPIError) {
            listener.onApiError((EHAPIError) error.getCause());
        }
        owner.handleError(error);
    }

    @Override
    public void success(Object o, Response response) {
        EHFeedUser user = (EHFeedUser) o;
        listener.onSuccess(user);
    }
}
