/*
 * Holds the tracker map's selection state and looks up dog markers in a DogPositionLayer. The
 * tracker callbacks use it to read the activity, find markers by device id and recompute the
 * app-wide transmission interval. selectDevice sets the selection and derives the selected
 * location from the matching marker.
 */
package app.image.util;

import android.app.Activity;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHTracker;
import com.application.hunting.dao.EHUser;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.map.marker2.DogMarker;
import app.map.marker2.MarkerGroup.MarkerItem;
import app.map.layer.DogPositionLayer;

import java.util.List;

public class TrackerMapController {

    public static interface Listener {
        public void onUpdate();
    }

    public Activity activity;
    public DogPositionLayer layerHelper;
    public Listener listener;

    /**
     * ShutdownTrackerCallback compares against selectedDeviceId, and selectDevice resets
     * pendingLocation on every call.
     */
    public String selectedDeviceId = null;
    public LatLng selectedLocation = null;
    public LatLng pendingLocation = null;

    // activity and layerHelper are required
    public TrackerMapController(Activity activity, DogPositionLayer layerHelper, Listener listener) {
        if( activity == null || layerHelper == null ) throw new IllegalArgumentException("Arguments 'activity' and 'dogMarkerLayerHelper' can not be null");
        this.activity = activity;
        this.layerHelper = layerHelper;
        this.listener = listener;
    }

    public DogMarker findDeviceMarker(String deviceId) {
        // Linear scan that casts every layer item to DogMarker, so the layer must hold only dog
        // markers. Returns null for a null list, a null id or no match.
        List<MarkerItem> markers = this.layerHelper.layer.items;
        if( markers == null || deviceId == null ) return null;

        for(MarkerItem item: markers) {
            DogMarker marker = (DogMarker) item;
            if(deviceId.equals(marker.dog.getDeviceId())) return marker;
        }

        return null;
    }

    public boolean hasSelectedDevice() {
        return (this.selectedDeviceId != null) ? true : false;
    }

    // Uses the shortest interval of the user's active trackers, at most 30 seconds
    public void updateTransmissionInterval() {
        List<MarkerItem> markers = this.layerHelper.layer.items;
        int interval = 0;
        if(markers != null) {
            String usernameOrEmail = AppPreferences.getUsername();
            EHUser user = DaoAccess.getUserByNameOrEmail(usernameOrEmail);
            DogMarker marker;
            EHDog dog;
            EHTracker tracker;
            for (MarkerItem item : markers) {
                marker = (DogMarker) item;
                dog = marker.dog;
                tracker = dog.getTracker();
                // Only trackers owned by the logged-in user and turned on count. Null or
                // non-positive intervals are skipped.
                if(dog.userIsTrackerOwner(user) && tracker.isTrackerTurnedOn()) {
                    Integer val = tracker.getTransmissionInterval();
                    if (val != null && val > 0) {
                        if (interval == 0 ) interval = val;
                        else if (interval > val) interval = val;
                    }
                }
            }
        }

        // Tracker values are treated as seconds. Qualifying intervals of 10 and 5 give 5000 ms, a
        // minimum of 45 gives 45000, which becomes 30000, and no qualifying tracker leaves 0,
        // which also becomes 30000.
        interval *= 1000;
        if (interval > 0 && interval < 30000) {
            EasyhuntApp.transmissionInterval = interval;
        } else {
            EasyhuntApp.transmissionInterval = 30000;
        }
    }

    public void selectDevice(String deviceId) {

        this.selectedDeviceId = deviceId;

        // A null id clears the selection. An id with no marker is still stored, but
        // selectedLocation stays null.
        DogMarker marker = (this.selectedDeviceId != null) ? this.findDeviceMarker(deviceId) : null;
        this.selectedLocation = (marker != null) ? new LatLng(marker.latitude, marker.longitude) : null;
        this.pendingLocation = null;
    }
}
