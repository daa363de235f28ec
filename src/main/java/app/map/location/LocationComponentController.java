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

/**
 * Keeps cameraMode in step with the location component and reports each change to an optional
 * listener.
 */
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
     * Starting value, and the same value is restored when location permission is lost.
     */
    public int cameraMode = 8;
    //endregion

    //region Constructors
    public LocationComponentController(Context _context, MapboxMap _mapboxMap, LocationModeListener _modeListener) {
        if (_context == null || _mapboxMap == null) {
            throw new IllegalArgumentException("Arguments 'context' and 'mapboxMap' can not be null");
        }
        this.context   = _context;
        this.mapboxMap = _mapboxMap;
        this.modeListener = _modeListener;
        // Must be set before enableLocation(), because its style callback uses the component.
        this.locationComponent = mapboxMap.j;
        locationComponent.z.add(this);

        // Initialize
        enableLocation();
    }
    //endregion

    //region Camera mode listener
    @Override
    public void b(int cameraMode) {
        // Repeated reports of the same mode are ignored, so the render mode and listener change
        // only on a real switch.
        if (this.cameraMode != cameraMode) {
            this.cameraMode = cameraMode;

            // Match the render mode to the new camera mode
            if (cameraMode == 16 || cameraMode == 32) {
                locationComponent.o(4);
            } else if (cameraMode == 22 || cameraMode == 34 || cameraMode == 36) {
                locationComponent.o(8);
            } else {
                locationComponent.o(18);
            }

            notifyModeChanged();
        }
    }

    @Override
    public void a() {
    }
    //endregion

    //region Helpers
    public boolean isLocationReady() {
        LocationComponent component = this.locationComponent;
        if (component != null && component.p) {
            component.d();
            if (component.r) {
                return true;
            }
        }
        return false;
    }

    public void applyCameraMode(int cameraMode, Style style) {
        // Applied only when style.f is true; otherwise the request is silently dropped.
        if(style.f) {
            locationComponent.k(cameraMode);
        }
    }

    public final void notifyModeChanged() {
        // notify listener
        LocationModeListener listener = this.modeListener;
        // The listener is optional; without one, changes are only kept in cameraMode.
        if(listener != null){
            listener.onModeChanged(cameraMode);
        }
    }
    //endregion

    //region Public get/set
    public void setCameraMode(int cameraMode) {
        // Ignored until location is ready; nothing is queued for later.
        if (isLocationReady()) {
            mapboxMap.f(mapStyle -> applyCameraMode(cameraMode, mapStyle));
        }
    }
    //endregion

    //region Public helpers
    @SuppressLint("MissingPermission")
    public void enableLocation() {
        // Setup runs in the style callback because the activation builder needs the loaded style.
        mapboxMap.f(this::onStyleLoaded);
    }
    //endregion

    //region onStyleLoaded
    public void onStyleLoaded(Style mapStyle) {
        if(isLocationReady()) {
            // disable the component while it is set up again
            locationComponent.m(false);
        }

        if (LocationPermission.isLocationGranted() ) {
            // Activation and options are applied only while the component is not yet ready.
            if(!isLocationReady()) {
                // Activate with a built activation options object
                LocationComponentActivationOptions.b_2 locationComponentBuilder = new LocationComponentActivationOptions.b_2(context, mapStyle);
                locationComponentBuilder.c = false;
                LocationComponentActivationOptions locationComponentOptions = locationComponentBuilder.a();
                locationComponent.b( locationComponentOptions );

                // Enable to make component visible
                locationComponent.m(true);

                // set options
                LocationComponentOptions.b_2 optionsBuilder = LocationComponentOptions.a(context);
                optionsBuilder.a(true);
                optionsBuilder.G = Boolean.TRUE;
                optionsBuilder.c(0.05f);
                LocationComponentOptions options = optionsBuilder.b();
                locationComponent.c(options);

                // Read the component's camera mode
                cameraMode = locationComponent.f();
                notifyModeChanged();
            }
        }else if(isLocationReady()){
            locationComponent.m(false);

            // Without permission a ready component is disabled, the mode is reset to 8 and the
            // listener is told.
            cameraMode = 8;
            notifyModeChanged();
        }
    }
    //endregion

}
