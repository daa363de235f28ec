package app.map.style;

import android.text.TextUtils;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Holds a source, a layer, an optional reference layer id and a mode flag to apply to a style.
 */
public class StyleLayerUpdater {
    public Source source;
    public Layer layer;
    public String layerFilter;
    public boolean replaceMode;

    public StyleLayerUpdater(Source source,
                             Layer layer,
                             String layerFilter,
                             boolean replaceMode) {
        this.source = source;
        this.layer = layer;
        this.layerFilter = layerFilter;
        this.replaceMode = replaceMode;
    }

    public void applyStyle(MapboxMap mapContext) {
        // Every step runs inside the callback given to mapContext.f, in the order shown.
        mapContext.f(style -> {
            // Existing entries with the same ids are handled before adding, so repeated calls
            // leave one copy of each.
            if (style.j(layer.a()) != null) {
                style.p(layer.a());
            }

            if (style.l(source.getId()) != null) {
                style.q(source.getId());
            }

            style.g(source);
            // If layerFilter is empty or not found in the style, the single-argument call is used.
            // replaceMode matters only when the lookup succeeds.
            if (!TextUtils.isEmpty(layerFilter) && style.j(layerFilter) != null) {
                if (replaceMode) {
                    style.e(layer, layerFilter);
                } else {
                    style.f(layer, layerFilter);
                }
            } else {
                style.d(layer);
            }
        });
    }
}
