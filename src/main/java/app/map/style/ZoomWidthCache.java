/*
 * Caches a zoom-to-width table built from a scale preference, rebuilding it only when the scale
 * changes. Subclasses change the scale source by overriding computeWidth.
 */
package app.map.style;

import app.core.AppPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZoomWidthCache {
    public Map<Double, Float> widthsByZoom;
    public float currentWidth;

    public ZoomWidthCache() {
        widthsByZoom = new LinkedHashMap<>();
        currentWidth = 0;
    }

    public synchronized Map<Double, Float> getWidthsByZoom() {
        float width = computeWidth();
        // Rebuilt on first use or when the scale changes; e.g. a scale of 2 gives 0.6 at zoom 11,
        // 1 at 12, 2 at 14, 2.8 at 17 and 6 at 22. The same map object is returned each time.
        if (widthsByZoom.size() == 0 || currentWidth != width) {
            currentWidth = width;
            widthsByZoom.put(11.0, currentWidth * 0.3f);
            widthsByZoom.put(12.0, currentWidth * 0.5f);
            widthsByZoom.put(14.0, currentWidth * 1.0f);
            widthsByZoom.put(17.0, currentWidth * 1.4f);
            widthsByZoom.put(22.0, currentWidth * 3.0f);
        }
        return widthsByZoom;
    }

    public float computeWidth() {
        return AppPreferences.getMarkersScale();
    }
}
