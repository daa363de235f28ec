/*
 * Puts a source and its layer onto the map style, replacing any earlier source or layer with the
 * same ids. applyStyle removes the old layer first, then the old source, adds the new source, and
 * then places the layer next to an anchor layer named by layerFilter, or at the top when that
 * anchor is missing.
 */
package app.map.style;

import android.text.TextUtils;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import com.mapbox.mapboxsdk.maps.MapboxMap;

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
        // Every step runs inside the callback given to mapContext.getStyle, in the order shown.
        mapContext.getStyle(style -> {
            // The layer goes first so that its source is no longer in use when the source is
            // removed.
            if (style.getLayer(layer.getId()) != null) {
                style.removeLayer(layer.getId());
            }

            if (style.getSource(source.getId()) != null) {
                style.removeSource(source.getId());
            }

            style.addSource(source);
            // With a non-empty filter naming a layer in the style, replaceMode true places the
            // layer just above that anchor and false just below it; otherwise it is added at the
            // top.
            if (!TextUtils.isEmpty(layerFilter) && style.getLayer(layerFilter) != null) {
                if (replaceMode) {
                    style.addLayerAbove(layer, layerFilter);
                } else {
                    style.addLayerBelow(layer, layerFilter);
                }
            } else {
                style.addLayer(layer);
            }
        });
    }
}
