/*
 * Stores a single guest code returned by the server and passes the stored copy to the listener
 * unless it was cancelled. Failures use BaseCallback's handling.
 */
package api.callback;

import com.application.hunting.dao.EHGuestCode;

import app.dao.DaoAccess;

import java.util.Collections;

import retrofit.client.Response;

public class GuestCodeCallback extends ApiRequests.BaseCallback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public GuestCodeCallback(ApiRequests api, final ApiRequests.Listener listener, final ApiRequests.Listener callback) {
        api.super(listener);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        EHGuestCode result = (EHGuestCode) o;
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        // Ids are assigned first. The lookup below then reads the code back by result.getId(), so
        // the listener gets the stored row rather than the parsed object.
        DaoAccess.assignGuestCodeIds(Collections.singletonList(result));
        DaoAccess.saveGuestCodes(Collections.singletonList(result), false);
        if (callback != null) {
            callback.onSuccess(DaoAccess.getGuestCodeById(result.getId()));
        }
    }
}
