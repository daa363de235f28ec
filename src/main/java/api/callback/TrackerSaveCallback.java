/*
 * Stores the tracker returned by the server and then hands the same object to the listener;
 * failures go to the client's handleFailure.
 */
package api.callback;

import com.application.hunting.dao.EHTracker;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrackerSaveCallback implements Callback<EHTracker> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    public TrackerSaveCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(EHTracker response,
                        Response rawResponse) {
        // insertOrReplace writes the row whether or not a tracker with that key is already cached.
        DaoAccess.getWritableSession().getEHTrackerDao().insertOrReplace(response);
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(listener, error, true);
    }
}
