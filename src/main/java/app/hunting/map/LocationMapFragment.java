package app.hunting.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

import app.map2.MapConstants;
import app.permissions.LocationPermission;
import d.h.a.b.d.k.k.a_2;
import d.i.b.s.k_2;

/**
 * A map fragment that shows the user's last known location.
 */
public class LocationMapFragment extends d.i.b.u.h0 {
    public static final String TAG = LocationMapFragment.class.getName();

    public d.i.b.u.y mapboxMap;

    /**
     * Set initial camera position for the map through the fragment arguments.
     */
    public final void setInitialCamera(LatLng latLng, double zoom) {
        CameraPosition position = new CameraPosition(latLng, zoom, -1, -1, null);
        MapboxMapOptions options = new MapboxMapOptions();

        options.H = true;
        options.a = position;

        // Overwrites any arguments set earlier on this fragment.
        setArguments(a_2.H(options));
    }

    /**
     * Called when MapBox is ready to use.
     * Sets the styling for the map.
     */
    public void initMap(d.i.b.u.y map) {
        // mapboxMap is assigned only after the style loads, so enableLocationIfReady does nothing
        // before then.
        map.j(b.z.a0.O(), style -> {
            mapboxMap = map;

            b.z.a0.z0(map, b.z.a0.F(map));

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
            CameraPosition position = mapboxMap.c();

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
        d.i.b.u.y map = this.d_4;
        if (map == null) {
            a.add(readyListener);
        } else {
            readyListener.D(map);
        }
    }

    // Activate the location component and show the given location
    public void enableLocation(Location location, d.i.b.u.g0 style) {
        // Requires mapboxMap to be set, since it is dereferenced before the checks. Throws
        // NullPointerException without a context or style, and IllegalArgumentException when
        // style.f is false.
        k_2 locationProvider = mapboxMap.j;

        Context context = getContext();
        if (context == null) {
            throw new NullPointerException("Context in LocationComponentActivationOptions is null.");
        }
        if (style == null) {
            throw new NullPointerException("Style in LocationComponentActivationOptions is null. Make sure the Style object isn't null. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
        }
        if (!style.f) {
            throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
        }

        locationProvider.b(new d.i.b.s.l_2(context, style, null, null, null, 0, true, false, null));
        locationProvider.m(true);
        locationProvider.e(location);
    }

    /**
     * The lint suppression relies on the LocationPermission.isGranted check below.
     */
    @SuppressLint("MissingPermission")
    public final void enableLocationIfReady() {
        final Location lastKnown = MapConstants.lastLocationHolder.getLastLocation();

        // Silently does nothing unless permission, a last location, the loaded map and a context
        // are all present.
        if (LocationPermission.isGranted() && (lastKnown != null) && (mapboxMap != null) && (getContext() != null)) {
            // The location captured above is used even if the tracker updates before the callback
            // runs.
            mapboxMap.f(style -> enableLocation(lastKnown, style));
        }
    }
}
