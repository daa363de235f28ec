package app.hunting.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Keeps a reference to the map fragment and declares no methods of its own.
 */
public class MapOwnerListener implements MapboxMap.OnMarkerClickListener {
    public final HuntingMapFragment owner;

    public MapOwnerListener(HuntingMapFragment owner) {
        this.owner = owner;
    }
}
