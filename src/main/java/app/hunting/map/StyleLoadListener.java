package app.hunting.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Accepts the fragment but keeps no reference to it and declares no methods.
 */
public class StyleLoadListener implements MapboxMap.OnInfoWindowLongClickListener {
    public StyleLoadListener(HuntingMapFragment owner) {
    }
}
