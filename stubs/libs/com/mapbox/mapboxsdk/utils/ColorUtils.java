// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. Writes a colour int as a style-spec colour string.
package com.mapbox.mapboxsdk.utils;

import java.util.Locale;

public class ColorUtils {
    public static String colorToRgbaString(int color) {
        float alpha = ((color >>> 24) & 0xFF) / 255f;
        String alphaText = String.format(Locale.US, "%.3f", alpha).replaceAll("\\.?0+$", "");
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, alphaText);
    }
}
