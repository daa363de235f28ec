package app.image.util;

import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import retrofit.client.Response;

/**
 * Listener that ignores the response and any error alike. Its cancellation state comes from
 * CallbackUtils, the same as the other listeners here.
 */
public final class EmptyResponseCallback implements ApiRequests.Listener<Response> {

    public EmptyResponseCallback() {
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
