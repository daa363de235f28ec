/*
 * Holds shared styling values for map drawing: scale distances with text sizes, opacities, icon
 * and marker sizes, line widths, font lists and color names. It also has one location holder and
 * two width caches. Pixel sizes are worked out through ShareUtils.dpToPx when the class first
 * loads. Many Float constants alias each other: zeroBlur through zeroAlpha all hold 0, and
 * unitScaleAlias, scaleAlias and unitScale all hold 1.
 */
package app.map2;

import com.application.hunting.map.ColorEnum;

import app.image.util.ShareUtils;
import app.map.style.CachedWidthCalculator;
import app.map.style.LastLocationHolder;
import app.map.style.ZoomWidthCache;

public abstract class MapConstants {

    /**
     * Both arrays have nine entries, with text sizes shrinking as distances grow, e.g. index 3
     * holds 300 and 11f, and the last holds 10000 and 4f.
     */
    public static final int[] scaleDistances = { 30, 80, 150, 300, 500, 1000, 2000, 5000, 10000 };
    public static final float[] textSizes = { 13.5f, 12.5f, 12f, 11f, 10f, 8.5f, 7.5f, 6f, 4f };

    /**
     * minZoom is one dp in pixels, fixed when the class first loads.
     */
    public static final float minZoom = ShareUtils.dpToPx(1);
    public static final Float fillOpacity = 0.8F;
    public static final Float strokeOpacity = 0.7F;
    public static final Float zeroBlur = 0F;
    public static final Float zeroSpacing = zeroBlur;
    public static final int iconSize = (int) ShareUtils.dpToPx(18);
    public static final Float maxTextSize = 10.9f;
    public static final Float unitScaleAlias = 1f;
    public static final Float zeroOffset = zeroSpacing;
    public static final Float zeroPadding = zeroOffset;
    public static final Float zeroRadius = zeroPadding;
    public static final Float scaleAlias = unitScaleAlias;
    public static final Float unitScale = scaleAlias;
    public static final Float zeroValue = zeroRadius;
    public static final Float zeroAlpha = zeroValue;
    /**
     * defaultColor uses the enum's toString, while the three names below use getColorName; all
     * come from black.
     */
    public static final String defaultColor = ColorEnum.BLACK.toString();

    static {
        // results are not kept
        ShareUtils.dpToPx(2);
        ShareUtils.dpToPx(30);
        ShareUtils.dpToPx(18);
        ShareUtils.dpToPx(10);
        ShareUtils.dpToPx(0);
        ShareUtils.dpToPx(3);
    }

    public static final String secondaryColorName = ColorEnum.BLACK.getColorName();
    public static final String primaryColorName = ColorEnum.BLACK.getColorName();

    public static final String blackColorName = ColorEnum.BLACK.getColorName();

    public static final Float markerScale = 1.3f;
    public static final Float markerScaleDefault = markerScale;

    public static final Float[] strokeWidths = new Float[]{3f, 3f};
    public static final Float[] dashWidths = new Float[]{3f, 3f};
    public static final Float[] outlineWidths = new Float[]{2f, 2f};

    /**
     * These are single instances shared by every user of MapConstants; zoomWidthCache follows the
     * markers scale and cachedWidthCalculator the map text scale.
     */
    public static final LastLocationHolder lastLocationHolder = new LastLocationHolder();

    public static final ZoomWidthCache zoomWidthCache = new ZoomWidthCache();
    public static final CachedWidthCalculator cachedWidthCalculator = new CachedWidthCalculator();

    public interface FontConstants {
        public static final String[] preferredFonts = new String[]{"helvetica-neue-bold"};
        public static final String[] fallbackFonts = new String[]{"Open Sans Regular", "Arial Unicode MS Regular"};
    }
}
