/*
 * After a location post succeeds, posts a LocationTimeHolder carrying the location id on the app
 * event bus; failures only go to the client's handleError. No listener is involved, so the event
 * bus is the only way a result leaves this class.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;

import app.location.LocationTimeHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationPostCallback implements Callback<Response> {
    public final ApiRequests client;
    public final long locationId;

    public LocationPostCallback(ApiRequests client, long locationId) {
        this.client = client;
        this.locationId = locationId;
    }

    @Override
    public void success(Response parameter,
                        Response rawResponse) {
        EasyhuntApp.eventBus.post(new LocationTimeHolder(locationId));
    }

    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.toString();
        client.handleError(error);
    }
}
