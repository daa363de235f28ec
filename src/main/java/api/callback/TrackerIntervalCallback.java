/*
 * After the server accepts a new transmission interval for a tracker, stores that interval on the
 * cached tracker found by device id and passes the raw response to the listener. There is no
 * cancellation check, so the cache is updated even with no listener. Failures go to the client's
 * handleFailure.
 */
package api.callback;

import com.application.hunting.dao.EHTracker;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrackerIntervalCallback implements Callback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    public final int interval;

    public final String trackerId;

    public TrackerIntervalCallback(ApiRequests client,
                                   String trackerId,
                                   int interval,
                                   ApiRequests.Listener listener) {
        this.client = client;
        this.trackerId = trackerId;
        this.interval = interval;
        this.listener = listener;
    }

    @Override
    public void success(Response parameter,
                        Response rawResponse) {
        EHTracker cachedTracker = DaoAccess.getTrackerByDeviceId(trackerId);
        if (cachedTracker != null) {
            // The value written is the interval held by this callback, not anything read from the
            // response.
            cachedTracker.setTransmissionInterval(interval);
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
