/*
 * Hands the fetched list of feeds to the listener on success. On failure it reports an EHAPIError
 * cause to the listener, then always passes the error to the owner's general error handler.
 */
package api.callback;

import com.application.hunting.network.error.EHAPIError;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LatestFeedsCallback implements Callback {
    public final ApiRequests owner;
    public final ApiRequests.Listener listener;

    public LatestFeedsCallback(ApiRequests apiRequests, ApiRequests.Listener listener2) {
        owner = apiRequests;
        listener = listener2;
    }

    @Override
    public void failure(RetrofitError error) {
        error.getMessage();
        if (error.getCause() instanceof EHAPIError) {
            listener.onApiError((EHAPIError) error.getCause());
        }
        owner.handleError(error);
    }

    @Override
    public void success(Object o, Response response) {
        // The list is passed on as received, without being stored.
        List list = (List) o;
        list.size();
        listener.onSuccess(list);
    }
}
