/*
 * Forwards the map-ready callback to LocationMapFragment.initMap, which loads the style and then
 * enables location when it can.
 */
package app.hunting.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class MapReadyListener implements OnMapReadyCallback {
    public final LocationMapFragment owner;

    public MapReadyListener(LocationMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapReady(MapboxMap map) {
        owner.initMap(map);
    }
}
