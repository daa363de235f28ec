package app.hunting.map;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Accepts the fragment but keeps no reference to it; its callback does nothing.
 */
public class StyleLoadListener implements MapboxMap.OnInfoWindowLongClickListener {
    public StyleLoadListener(HuntingMapFragment owner) {
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
    }
}
