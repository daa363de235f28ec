package app.hunting.map;

import app.utils.AppUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

import app.map2.MapConstants;
import app.permissions.LocationPermission;
import com.mapbox.mapboxsdk.utils.MapFragmentUtils;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;

/**
 * A map fragment that shows the user's last known location.
 */
public class LocationMapFragment extends SupportMapFragment {
    public static final String TAG = LocationMapFragment.class.getName();

    public MapboxMap mapboxMap;

    /**
     * Set initial camera position for the map through the fragment arguments.
     */
    public final void setInitialCamera(LatLng latLng, double zoom) {
        CameraPosition position = new CameraPosition(latLng, zoom, -1, -1, null);
        MapboxMapOptions options = new MapboxMapOptions();

        options.textureMode(true);
        options.camera(position);

        // Overwrites any arguments set earlier on this fragment.
        setArguments(MapFragmentUtils.createFragmentArgs(options));
    }

    /**
     * Called when MapBox is ready to use.
     * Sets the styling for the map.
     */
    public void initMap(MapboxMap map) {
        // mapboxMap is assigned only after the style loads, so enableLocationIfReady does nothing
        // before then.
        map.setStyle(AppUtils.getMapStyleUrl(), style -> {
            mapboxMap = map;

            if (getArguments() == null) {
                AppUtils.setZoom(map, 0);
            }

            enableLocationIfReady();
        });
    }

    /**
     * Save the camera target and zoom of the map.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before the style loads, because mapboxMap is still null then.
        if (mapboxMap != null) {
            CameraPosition position = mapboxMap.getCameraPosition();

            outState.putParcelable("MAP_TARGET_KEY", position.target);
            outState.putDouble("MAP_ZOOM_KEY", position.zoom);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys may be absent if the map was never ready when state was saved. The target then
        // comes back null and the zoom 0.
        if (savedInstanceState != null) {
            LatLng target = savedInstanceState.getParcelable("MAP_TARGET_KEY");
            double zoom = savedInstanceState.getDouble("MAP_ZOOM_KEY");

            setInitialCamera(target, zoom);
        }

        // Run the listener now if the map exists, otherwise queue it
        MapReadyListener readyListener = new MapReadyListener(this);
        getMapAsync(readyListener);
    }

    // Activate the location component and show the given location
    public void enableLocation(Location location, Style style) {
        // Requires mapboxMap to be set, since it is dereferenced before the checks. The builder
        // throws NullPointerException without a context or style, and IllegalArgumentException
        // when the style is not fully loaded.
        LocationComponent locationProvider = mapboxMap.getLocationComponent();

        Context context = getContext();
        locationProvider.activateLocationComponent(LocationComponentActivationOptions.builder(context, style).build());
        locationProvider.setLocationComponentEnabled(true);
        locationProvider.forceLocationUpdate(location);
    }

    /**
     * The lint suppression relies on the LocationPermission.isLocationGranted check below.
     */
    @SuppressLint("MissingPermission")
    public final void enableLocationIfReady() {
        final Location lastKnown = MapConstants.lastLocationHolder.getLastLocation();

        // Silently does nothing unless permission, a last location, the loaded map and a context
        // are all present.
        if (LocationPermission.isLocationGranted() && (lastKnown != null) && (mapboxMap != null) && (getContext() != null)) {
            // The location captured above is used even if the tracker updates before the callback
            // runs.
            mapboxMap.getStyle(style -> enableLocation(lastKnown, style));
        }
    }
}
