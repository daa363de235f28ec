/*
 * Receives accepted fixes and publishes them app-wide. Each non-null fix is stored in the shared
 * MapConstants.lastLocationHolder and posted on the event bus. The first fix, found when the
 * holder is still empty, is posted as a LocationFixHolder, and later fixes are posted as
 * LocationFix.
 */
package app.map.location;

import android.location.Location;

import com.application.hunting.EasyhuntApp;

import app.location.LocationFix;
import app.location.LocationFixHolder;
import app.map2.MapConstants;

public class LocationCallbackAdapter implements LocationEngine.LocationListener {

    public final LocationTracker tracker;

    public LocationCallbackAdapter(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location != null){
            // The holder must be checked before updateLastLocation; otherwise it would never be
            // empty and the first-fix event would not be posted.
            boolean firstLocation = MapConstants.lastLocationHolder.getLastLocation() == null;
            MapConstants.lastLocationHolder.updateLastLocation(location);

            // The first location gets its own event
            if(firstLocation){
                EasyhuntApp.eventBus.post(new LocationFixHolder(location));
            } else {
                EasyhuntApp.eventBus.post(new LocationFix(location));
            }
        }
    }

}
