package app.hunting.map;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Keeps a reference to the map fragment; its callback consumes no click.
 */
public class MapOwnerListener implements MapboxMap.OnMarkerClickListener {
    public final HuntingMapFragment owner;

    public MapOwnerListener(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
