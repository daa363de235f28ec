/*
 * Drives the Mapbox LocationComponent for one map. The constructor registers for camera tracking
 * changes and calls enableLocation, which waits for the style. With permission, onStyleLoaded
 * activates and shows the component; without permission, it disables a component that was running.
 * The controller keeps cameraMode in step with the component, matches the render mode to each new
 * camera mode and reports every change to the optional listener. setCameraMode acts only once the
 * component is activated and enabled.
 */
package app.map.location;

import android.annotation.SuppressLint;
import android.content.Context;

import com.mapbox.mapboxsdk.location.LocationComponentOptions;

import app.permissions.LocationPermission;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class LocationComponentController implements OnCameraTrackingChangedListener {

    public interface LocationModeListener {
        void onModeChanged(int cameraMode);
    }

    //region Members
    public Context context;
    public LocationComponent locationComponent;
    public MapboxMap mapboxMap;
    public LocationModeListener modeListener;
    /**
     * Starts at 8, and onStyleLoaded resets it to 8 when permission is lost.
     */
    public int cameraMode = 8;
    //endregion

    //region Constructors
    public LocationComponentController(Context _context, MapboxMap _mapboxMap, LocationModeListener _modeListener) {
        // The listener may be null; only context and map are required.
        if (_context == null || _mapboxMap == null) {
            throw new IllegalArgumentException("Arguments 'context' and 'mapboxMap' can not be null");
        }
        this.context   = _context;
        this.mapboxMap = _mapboxMap;
        this.modeListener = _modeListener;
        this.locationComponent = mapboxMap.getLocationComponent();
        // The listener is registered once here, while enableLocation may run many times.
        locationComponent.addOnCameraTrackingChangedListener(this);

        // Initialize
        enableLocation();
    }
    //endregion

    //region Camera mode listener
    @Override
    public void onCameraTrackingChanged(int cameraMode) {
        // An unchanged mode is ignored, so the render mode is not reset and the listener is not
        // notified twice.
        if (this.cameraMode != cameraMode) {
            this.cameraMode = cameraMode;

            // Match the render mode to the new camera mode
            if (cameraMode == 16 || cameraMode == 32) {
                locationComponent.setRenderMode(4);
            } else if (cameraMode == 22 || cameraMode == 34 || cameraMode == 36) {
                locationComponent.setRenderMode(8);
            } else {
                locationComponent.setRenderMode(18);
            }

            notifyModeChanged();
        }
    }

    @Override
    public void onCameraTrackingDismissed() {
    }
    //endregion

    //region Helpers
    public boolean isLocationReady() {
        LocationComponent component = this.locationComponent;
        // Ready means both activated and enabled; an activated but disabled component does not
        // count.
        if (component != null && component.isLocationComponentActivated()) {
            if (component.isLocationComponentEnabled()) {
                return true;
            }
        }
        return false;
    }

    public void applyCameraMode(int cameraMode, Style style) {
        // Applied only when the style is fully loaded; otherwise the request is silently dropped.
        if(style.isFullyLoaded()) {
            locationComponent.setCameraMode(cameraMode);
        }
    }

    public final void notifyModeChanged() {
        // notify listener
        LocationModeListener listener = this.modeListener;
        if(listener != null){
            listener.onModeChanged(cameraMode);
        }
    }
    //endregion

    //region Public get/set
    public void setCameraMode(int cameraMode) {
        if (isLocationReady()) {
            // When the component is not ready, the request is dropped; otherwise it runs once the
            // style is available.
            mapboxMap.getStyle(mapStyle -> applyCameraMode(cameraMode, mapStyle));
        }
    }
    //endregion

    //region Public helpers
    @SuppressLint("MissingPermission")
    public void enableLocation() {
        // Setup is deferred until the map style is available, because activation needs the style.
        mapboxMap.getStyle(this::onStyleLoaded);
    }
    //endregion

    //region onStyleLoaded
    public void onStyleLoaded(Style mapStyle) {
        // Readiness is captured before disabling, because disabling makes isLocationReady false.
        // With permission, that forces a full reactivation below. Without permission, it decides
        // whether to reset.
        boolean wasReady = isLocationReady();
        if(wasReady) {
            // disable the component while it is set up again
            locationComponent.setLocationComponentEnabled(false);
        }

        if (LocationPermission.isLocationGranted() ) {
            if(!isLocationReady()) {
                // Activate with a built activation options object
                LocationComponentActivationOptions.Builder locationComponentBuilder = LocationComponentActivationOptions.builder(context, mapStyle);
                // The component gets no built-in location engine, so it does not request locations
                // on its own.
                locationComponentBuilder.useDefaultLocationEngine(false);
                LocationComponentActivationOptions locationComponentOptions = locationComponentBuilder.build();
                locationComponent.activateLocationComponent( locationComponentOptions );

                // Enable to make component visible
                locationComponent.setLocationComponentEnabled(true);

                // set options
                LocationComponentOptions.Builder optionsBuilder = LocationComponentOptions.builder(context);
                optionsBuilder.accuracyAnimationEnabled(true);
                optionsBuilder.pulseEnabled(true);
                optionsBuilder.elevation(0.05f);
                LocationComponentOptions options = optionsBuilder.build();
                locationComponent.applyStyle(options);

                // Read the component's camera mode
                cameraMode = locationComponent.getCameraMode();
                notifyModeChanged();
            }
        }else if(wasReady){
            locationComponent.setLocationComponentEnabled(false);

            cameraMode = 8;
            notifyModeChanged();
        }
    }
    //endregion

}
