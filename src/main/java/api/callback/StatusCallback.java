/*
 * Same behavior as ErrorAwareCallback: success passes the raw Response to the listener, and
 * failure passes any typed EHAPIError cause to onError, then always calls handleError. The
 * listener must be non-null.
 */
package api.callback;

import com.application.hunting.network.error.EHAPIError;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StatusCallback implements Callback {

    public final ApiRequests api;
    public final ApiRequests.Listener callback;

    public StatusCallback(ApiRequests api, ApiRequests.Listener callback) {
        this.api = api;
        this.callback = callback;
    }

    public void failure(RetrofitError error) {
        if (error.getCause() instanceof EHAPIError) {
            callback.onError((EHAPIError) error.getCause());
        }
        api.handleError(error);
    }

    public void success(Object o, Response response) {
        Response result = (Response) o;
        callback.onSuccess(result);
    }

}
