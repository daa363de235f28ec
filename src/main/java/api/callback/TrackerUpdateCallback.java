/*
 * After the server accepts new tracker settings, copies the bark indicator, bark sensitivity, dog
 * type and dog weight into the locally stored tracker with the same device id, then passes the
 * Response to the listener. Failures go to handleFailure without showing errors. A cancelled
 * listener skips both the local update and the notification.
 */
package api.callback;

import com.application.hunting.dao.EHTracker;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrackerUpdateCallback implements Callback {

    public final ApiRequests.Listener callback;
    /**
     * The settings sent with the request, kept so that success can apply the same values locally.
     */
    public final String trackerId;
    public final String barkIndicator;
    public final Integer barkSensitivity;
    public final String dogType;
    public final Integer dogWeight;

    public final ApiRequests api;

    public TrackerUpdateCallback(ApiRequests api, ApiRequests.Listener callback, String trackerId, String barkIndicator, Integer barkSensitivity, String dogType, Integer dogWeight) {
        this.api = api;
        this.callback = callback;
        this.trackerId = trackerId;
        this.barkIndicator = barkIndicator;
        this.barkSensitivity = barkSensitivity;
        this.dogType = dogType;
        this.dogWeight = dogWeight;
    }

    public void failure(RetrofitError error) {
        api.handleFailure(callback, error, false);
    }

    public void success(Object o, Response response) {
        Response result = (Response) o;
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        String trackerId = this.trackerId;
        String barkIndicator = this.barkIndicator;
        Integer barkSensitivity = this.barkSensitivity;
        String dogType = this.dogType;
        Integer dogWeight = this.dogWeight;
        // If no tracker has this id, nothing changes locally, but the listener is still notified.
        EHTracker dog = DaoAccess.getTrackerByDeviceId(trackerId);
        if (dog != null) {
            // Each value is passed to its setter as given, including null.
            dog.setBarkIndicator(barkIndicator);
            dog.setBarkSensitivity(barkSensitivity);
            dog.setDogType(dogType);
            dog.setDogWeight(dogWeight);
            DaoAccess.getWritableSession().getEHTrackerDao().update(dog);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
