/*
 * Applies the location permission result to the map screen. Each outcome first syncs the
 * position-sending service with the new state and sets up the map's location engine. It then
 * starts or stops location updates, and asks the map's location controller to enable location if
 * the map fragment and controller exist.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.application.hunting.activities.MapActivity;
import com.application.hunting.timers.SendPositionToServerService;

import app.map.location.GoogleLocationEngine;
import app.permissions.LocationPermission;

public class MapLocationPermissionCallback extends LocationPermission {

    public final MapActivity activity;

    public MapLocationPermissionCallback(MapActivity activity, AppCompatActivity activity2) {
        super(activity2);
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // Service sync and engine setup come before any use of locationEngine below.
        SendPositionToServerService.syncRunningState();
        // The cast that follows assumes the engine set up here is a GoogleLocationEngine.
        activity.mapSessionManager.initLocationEngine();
        // Only a direct grant starts location updates unchecked.
        ((GoogleLocationEngine) activity.mapSessionManager.locationEngine).requestUpdates();
        enableMapLocation();
    }

    /**
     * The map's location controller activates the location component, or turns it off when the
     * permission is lost, once the map's style has loaded; until then it does so itself.
     */
    public void enableMapLocation() {
        // When the map fragment or its controller is null, the call is skipped.
        if (activity.mapFragment != null && activity.mapFragment.locationController != null) {
            activity.mapFragment.locationController.enableLocation();
        }
    }

    @Override
    public void onDenied() {
        SendPositionToServerService.syncRunningState();
        activity.mapSessionManager.initLocationEngine();
        enableMapLocation();

        // Updates are removed only when an engine is present; a denial without an engine skips
        // this step.
        if (activity.mapSessionManager.hasLocationEngine()) {
            ((GoogleLocationEngine) activity.mapSessionManager.locationEngine).removeUpdates();
        }
    }

    @Override
    public void onGrantedFromDialog() {
        SendPositionToServerService.syncRunningState();
        activity.mapSessionManager.initLocationEngine();
        // Unlike a direct grant, this path records on the activity that the grant came from the
        // dialog and turns tracking off.
        activity.permissionGrantedFromDialog = true;
        activity.trackingEnabled = false;

        if (activity.mapSessionManager.hasLocationEngine()) {
            ((GoogleLocationEngine) activity.mapSessionManager.locationEngine).requestUpdates();
        }
        enableMapLocation();
    }
}
