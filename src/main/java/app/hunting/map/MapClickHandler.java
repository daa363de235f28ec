/*
 * Handles a map tap by offering it first to the info window layer and then to each named layer,
 * stopping at the first that returns true. Returning true tells the map the click was consumed.
 */
package app.hunting.map;

import com.mapbox.mapboxsdk.geometry.LatLng;

import app.map.layer.MapLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class MapClickHandler implements MapboxMap.OnMapClickListener {
    public final HuntingMapFragment owner;

    public MapClickHandler(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMapClick(LatLng point) {
        if (owner.infoWindowLayer != null) {
            if (owner.infoWindowLayer.onTap(point)) {
                return true;
            }
        }

        // The keys are copied so they can be reversed without touching the map, which makes the
        // layer iterated last the first one asked.
        List<String> keys = new ArrayList<>(owner.layersByName.keySet());

        Collections.reverse(keys);

        for (String key : keys) {
            MapLayer layer = owner.layersByName.get(key);

            if (layer.onTap(point)) {
                return true;
            }
        }

        // No layer handled the click: clear the info window selection
        if (owner.infoWindowLayer != null) {
            owner.infoWindowLayer.selectedId = null;
        }

        return false;
    }
}
