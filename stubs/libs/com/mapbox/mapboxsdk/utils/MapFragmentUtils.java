// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. Puts MapboxMapOptions into fragment arguments and back.
package com.mapbox.mapboxsdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

public class MapFragmentUtils {
    private static final String MAPBOX_MAP_OPTIONS = "MapboxMapOptions";

    public static Bundle createFragmentArgs(MapboxMapOptions options) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MAPBOX_MAP_OPTIONS, options);
        return bundle;
    }

    public static MapboxMapOptions resolveArgs(Context context, Bundle args) {
        if (args != null && args.containsKey(MAPBOX_MAP_OPTIONS)) {
            return args.getParcelable(MAPBOX_MAP_OPTIONS);
        }
        return new MapboxMapOptions();
    }
}
