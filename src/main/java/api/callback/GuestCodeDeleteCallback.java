/*
 * Once the server confirms a guest code delete, removes that guest code by key from the local
 * database and passes the raw Response to the listener, unless the request was cancelled. Failures
 * take the base callback's path.
 */
package api.callback;

import app.dao.DaoAccess;

import retrofit.client.Response;

public class GuestCodeDeleteCallback extends ApiRequests.BaseCallback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener9;
    public final Long guestCodeId;

    public GuestCodeDeleteCallback(ApiRequests requests, ApiRequests.Listener listener, ApiRequests.Listener listener9, Long guestCodeId) {
        requests.super(listener);
        owner = requests;
        this.listener9 = listener9;
        this.guestCodeId = guestCodeId;
    }


    @Override
    public void success(Object o, Response response) {
        Response response1 = (Response) o;
        if (!ApiRequests.isCancelled(owner, listener9)) {
            // Unboxing throws if guestCodeId is null.
            long id = guestCodeId;
            DaoAccess.getWritableSession().getEHGuestCodeDao().deleteByKey(id);
            if (listener9 != null) {
                listener9.onSuccess(response1);
            }
        }
    }
}
