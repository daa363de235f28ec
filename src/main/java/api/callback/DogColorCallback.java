/*
 * After the server accepts a track color change, writes that color to the locally stored dog whose
 * device id matches, then passes the raw Response to the listener.
 */
package api.callback;

import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogDao;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DogColorCallback implements Callback {

    public final ApiRequests.Listener callback;
    /**
     * deviceId and trackColor are the values sent with the request, kept so that success can apply
     * them locally.
     */
    public final String deviceId;
    public final String trackColor;

    public final ApiRequests api;

    public DogColorCallback(ApiRequests api, ApiRequests.Listener callback, String deviceId, String trackColor) {
        this.api = api;
        this.callback = callback;
        this.deviceId = deviceId;
        this.trackColor = trackColor;
    }

    public void failure(RetrofitError error) {
        // Errors for this request are not shown.
        api.handleFailure(callback, error, false);
    }

    public void success(Object o, Response response) {
        Response result = (Response) o;
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        String dogId = deviceId;
        String newColor = trackColor;
        // unique() gives null when no dog matches, in which case the listener is still told of
        // success without a local change. It throws if more than one row matches.
        EHDog dog = (EHDog) DaoAccess.getSession().getEHDogDao().queryBuilder().where(EHDogDao.Properties
                .DeviceId.eq(dogId)).unique();
        if (dog != null) {
            dog.setTrackColor(newColor);
            DaoAccess.getWritableSession().getEHDogDao().update(dog);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
