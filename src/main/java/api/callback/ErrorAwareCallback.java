/*
 * Forwards the raw Response to the listener on success. On failure it passes the typed EHAPIError
 * to onError when ApiErrorHandler set one as the cause, then runs the shared handleError in every
 * case.
 */
package api.callback;

import com.application.hunting.network.error.EHAPIError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback that may return a typed error
 */

public class ErrorAwareCallback implements Callback {

    public final ApiRequests api;
    public final ApiRequests.Listener callback;

    public ErrorAwareCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        // The listener must be non-null, since it is used here and in success without a check.
        if (error.getCause() instanceof EHAPIError) {
            callback.onError((EHAPIError) error.getCause());
        }
        api.handleError(error);
    }

    @Override
    public void success(Object o, Response response) {
        Response result = (Response) o;
        callback.onSuccess(result);
    }
}
