// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. Keeps the last location and the camera/render modes; in a tracking camera mode a new location
// moves the map's camera to it. No location engine is started: locations come through forceLocationUpdate.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking is never dismissed here: onCameraTrackingDismissed is never called, and a drag in
 * MapView leaves the camera mode as it is. The SDK drops tracking when a gesture moves the map.
 */
public final class LocationComponent {
    private static final int NONE = 8;
    private static final int NORMAL = 18;

    private final MapboxMap mapboxMap;
    private final List<OnCameraTrackingChangedListener> onCameraTrackingChangedListeners = new ArrayList<>();
    private LocationComponentActivationOptions activationOptions;
    private LocationComponentOptions options;
    private boolean isComponentInitialized;
    private boolean isEnabled;
    private Location lastLocation;
    private int cameraMode = NONE;
    private int renderMode = NORMAL;

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions activationOptions) {
        this.activationOptions = activationOptions;
        this.options = activationOptions.locationComponentOptions() != null
                ? activationOptions.locationComponentOptions()
                : LocationComponentOptions.builder(activationOptions.context()).build();
        isComponentInitialized = true;
    }

    public boolean isLocationComponentActivated() {
        return isComponentInitialized;
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        checkActivationState();
        this.isEnabled = isEnabled;
    }

    public boolean isLocationComponentEnabled() {
        checkActivationState();
        return isEnabled;
    }

    public void applyStyle(LocationComponentOptions options) {
        checkActivationState();
        this.options = options;
    }

    public LocationComponentOptions getLocationComponentOptions() {
        checkActivationState();
        return options;
    }

    public void forceLocationUpdate(Location location) {
        checkActivationState();
        lastLocation = location;
        followLocation();
    }

    public Location getLastKnownLocation() {
        checkActivationState();
        return lastLocation;
    }

    public void setCameraMode(int cameraMode) {
        checkActivationState();
        if (this.cameraMode != cameraMode) {
            this.cameraMode = cameraMode;
            for (OnCameraTrackingChangedListener listener : new ArrayList<>(onCameraTrackingChangedListeners)) {
                listener.onCameraTrackingChanged(cameraMode);
            }
        }
        followLocation();
    }

    public int getCameraMode() {
        checkActivationState();
        return cameraMode;
    }

    public void setRenderMode(int renderMode) {
        checkActivationState();
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        checkActivationState();
        return renderMode;
    }

    public void addOnCameraTrackingChangedListener(OnCameraTrackingChangedListener listener) {
        onCameraTrackingChangedListeners.add(listener);
    }

    public void removeOnCameraTrackingChangedListener(OnCameraTrackingChangedListener listener) {
        onCameraTrackingChangedListeners.remove(listener);
    }

    /** Camera modes 24 and up (TRACKING, TRACKING_COMPASS, TRACKING_GPS, TRACKING_GPS_NORTH) follow the location. */
    private void followLocation() {
        if (isEnabled && lastLocation != null && cameraMode >= 24) {
            // The SDK animates the camera towards each new location; here it jumps there at once
            // through moveCamera.
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation)));
        }
    }

    private void checkActivationState() {
        if (!isComponentInitialized) {
            throw new LocationComponentNotInitializedException();
        }
    }
}
