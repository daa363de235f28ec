package app.hunting.map;

import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;

import app.task.AsyncLoader;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class PolylinesCallback extends AsyncLoader.NoopResultCallback<List<PolylineOptions>> {
    public final HuntingMapFragment owner;

    public PolylinesCallback(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<PolylineOptions> polylines) {
        // The existing list is cleared in place and reused, so other holders of the same list see
        // it emptied; the circles it held leave the map.
        List<Polyline> current = owner.polylines;
        if (current == null) {
            current = new ArrayList<>();
        } else {
            owner.clearLines();
        }
        owner.polylines = current;

        MapboxMap map = owner.mapboxMap;
        // Without a map, the owner keeps an empty list and the new polylines are dropped.
        if (map != null) {
            List<Polyline> polylineMarkers = map.addPolylines(polylines);

            owner.polylines.addAll(polylineMarkers);
        }
    }
}
