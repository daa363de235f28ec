/*
 * Shared base for map layers: holds the map, the source and layer ids, and a LayerStyle that is
 * created on first use. displayLayer, createLayer and clearLayer throw
 * UnsupportedOperationException here, so a subclass must override each of them that gets called.
 * onTap declines every tap by returning false.
 */
package app.map.layer;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class BaseLayer implements MapLayer {

    public MapboxMap mapboxMap;
    public String sourceId;
    public String layerId;
    public LayerStyle style;

    public BaseLayer(MapboxMap styleContainer, String sourceId, String layerId) {
        // Only the map and the layer id are required; sourceId may be null.
        if (styleContainer == null || layerId == null) {
            throw new IllegalArgumentException("Arguments 'mapboxMap' and 'layerId' can not be null");
        }

        this.mapboxMap = styleContainer;
        this.sourceId = sourceId;
        this.layerId = layerId;
    }

    @Override
    public String getLayerId() {
        return layerId;
    }

    @Override
    public void displayLayer() {
        throw new UnsupportedOperationException("Method displayLayer() should be overridden in inherited class");
    }

    @Deprecated
    @Override
    public Layer getLayer() {
        // Looks the layer up by id in the map's current style, not in a style passed in.
        return mapboxMap.getStyle().getLayer(layerId);
    }

    @Override
    public String getSourceId() {
        return sourceId;
    }

    public void createLayer(boolean b) {
        throw new UnsupportedOperationException("Method createLayer() should be overridden in inherited class");
    }

    @Override
    public void clearLayer() {
        throw new UnsupportedOperationException("Method clearLayer() should be overridden in inherited class");
    }

    public LayerStyle getStyle() {
        // Subclass constructors call this before any layer is built, so the fields they set are
        // ready when createLayer reads them.
        if (style == null) {
            style = new LayerStyle();
        }

        return style;
    }

    @Override
    public boolean onTap(LatLng tapPoint) {
        return false;
    }

    /**
     * Uses the given style instead of the map's current one and hands the lookup result straight
     * to the callback.
     */
    public void fetchLayer(LayerCallback callback, Style style) {
        Layer layer = style.getLayer(layerId);
        callback.onLayer(layer);
    }
}
