/*
 * Callback for a location request. Whatever the outcome, it posts the location it was built with
 * on the app event bus, wrapped in a LocationPointHolder.
 */
package app.listeners;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.MapActivity;
import com.application.hunting.network.error.EHAPIError;
import com.mapbox.mapboxsdk.geometry.LatLng;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.location.LocationPointHolder;

import retrofit.client.Response;

public class MapLocationCallback implements ApiRequests.Listener {
    public final MapActivity activity;
    public final LatLng      location;

    public MapLocationCallback(MapActivity activity, LatLng location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onSuccess(Object data) {
        Response r = (Response) data;
        // Success and error post the same event, so subscribers receive the point even when the
        // request fails.
        EasyhuntApp.eventBus.post(new LocationPointHolder(location));
    }

    @Override
    public void onError(EHAPIError error) {
        EasyhuntApp.eventBus.post(new LocationPointHolder(location));
    }

    @Override
    public boolean isCancelled() {
        // Whether this callback counts as cancelled is decided by CallbackUtils for this instance.
        return CallbackUtils.isCancelled(this);
    }
}
