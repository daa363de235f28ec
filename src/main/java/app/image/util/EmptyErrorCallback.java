/*
 * Listener that drops both the success and the error of a request. Only the cancellation check
 * does any work, and it delegates to CallbackUtils.
 */
package app.image.util;

import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import retrofit.client.Response;

public final class EmptyErrorCallback implements ApiRequests.Listener<Response> {

    public EmptyErrorCallback() {
    }

    @Override
    public void onError(EHAPIError ex) {

    }

    @Override
    public void onSuccess(Response response) {

    }


    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
