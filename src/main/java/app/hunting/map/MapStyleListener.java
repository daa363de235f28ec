/*
 * When the map is ready, sets up the fragment's map, loading the current style URL first only when
 * it differs from the last one loaded. setupMap receives true after a fresh load and false when
 * the style is reused.
 */
package app.hunting.map;

import app.utils.AppUtils;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public class MapStyleListener implements OnMapReadyCallback {
    public final HuntingMapFragment owner;

    public MapStyleListener(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMapReady(MapboxMap map) {
        final String styleUrl = AppUtils.getMapStyleUrl();

        // Load the style only when it differs from the current one
        if (!styleUrl.equals(owner.styleUrl)) {
            map.setStyle(styleUrl, style -> {
                // Recorded only after the style has loaded, so a call made while loading is
                // pending still sees the old URL.
                owner.styleUrl = styleUrl;

                HuntingMapFragment.setupMap(owner, map, true);
            });
        } else {
            HuntingMapFragment.setupMap(owner, map, false);
        }
    }
}
