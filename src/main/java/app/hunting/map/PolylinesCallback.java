package app.hunting.map;

import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.maps.NativeMapView;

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
        // it emptied.
        List<Polyline> current = owner.polylines;
        if (current == null) {
            current = new ArrayList<>();
        } else {
            current.clear();
        }
        owner.polylines = current;

        MapboxMap map = owner.mapboxMap;
        // Without a map, the owner keeps an empty list and the new polylines are dropped.
        if (map != null) {
            d.i.b.u.d0 polylineManager = map.k.l;
            int size = polylines.size();
            List<Polyline> polylineMarkers = new ArrayList<>(size);

            // Add the non-empty polylines to the map and register them by their ids
            if (polylineManager.a != null && size > 0) {
                for (PolylineOptions options : polylines) {
                    Polyline polyline = options.a;
                    if (!polyline.e().isEmpty()) {
                        polylineMarkers.add(polyline);
                    }
                }
                // The ids match polylineMarkers by index, and that list holds only the kept
                // polylines, not the whole input.
                long[] ids = ((NativeMapView) polylineManager.a).h(polylineMarkers);
                for (int i = 0; i < ids.length; i++) {
                    Polyline polyline = polylineMarkers.get(i);
                    // Stores the map and the returned id on each polyline, then registers the
                    // polyline under that id.
                    polyline.b = map;
                    polyline.a = ids[i];
                    polylineManager.b.i(ids[i], polyline);
                }
            }

            // When the manager check fails, polylineMarkers is still empty, so nothing is added.
            owner.polylines.addAll(polylineMarkers);
        }
    }
}
