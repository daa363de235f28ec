/*
 * Stores the list of guest codes from the server, then passes the full stored list, not the
 * response, to the listener unless it was cancelled.
 */
package api.callback;

import java.util.List;

import app.dao.DaoAccess;

import retrofit.client.Response;

public class ListStoreCallback extends ApiRequests.BaseCallback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public ListStoreCallback(ApiRequests api, final ApiRequests.Listener listener, final ApiRequests.Listener callback) {
        api.super(listener);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        List result = (List) o;
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        DaoAccess.assignGuestCodeIds(result);
        // Passes true where GuestCodeCallback passes false for a single code.
        DaoAccess.saveGuestCodes(result, true);
        if (callback != null) {
            callback.onSuccess(DaoAccess.getGuestCodes());
        }
    }
}
