/*
 * Variant of ZoomWidthCache whose zoom-to-width table follows the map text scale preference.
 */
package app.map.style;

import app.core.AppPreferences;

public class CachedWidthCalculator extends ZoomWidthCache {

    @Override
    public float computeWidth() {
        return AppPreferences.getMapTextScale();
    }
}
