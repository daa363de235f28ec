/*
 * After the server confirms a tracker was turned off, marks the cached tracker with that device id
 * as not turned on and passes the raw response to the listener. A tracker missing from the cache
 * is skipped without error. Failures go to the client's handleFailure.
 */
package api.callback;

import com.application.hunting.dao.EHTracker;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrackerTurnOffCallback implements Callback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    public final String trackerId;

    public TrackerTurnOffCallback(
            ApiRequests client,
            String trackerId, ApiRequests.Listener listener) {
        this.client = client;
        this.trackerId = trackerId;
        this.listener = listener;
    }

    @Override
    public void success(Response parameter,
                        Response rawResponse) {
        // The flag is always false here, because this callback only records a switch-off.
        Boolean isTurnedOn = Boolean.FALSE;
        EHTracker cachedTracker = DaoAccess.getTrackerByDeviceId(trackerId);
        if (cachedTracker != null) {
            cachedTracker.setIsTurnedOn(isTurnedOn);
            DaoAccess.getWritableSession().getEHTrackerDao().update(cachedTracker);
        }

        if (listener != null) {
            listener.onSuccess(parameter);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(listener, error, true);
    }
}
