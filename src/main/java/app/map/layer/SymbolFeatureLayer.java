package app.map.layer;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import d.i.b.u.y;
import d.i.b.y.b.b_2;

import app.map.style.StyleLayerUpdater;

/**
 * Symbol layer whose icon properties are read from each feature's own attributes.
 */
public abstract class SymbolFeatureLayer extends FeatureLayer {

    public SymbolFeatureLayer(y mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);
        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        style.iconAnchor = "center";
        style.iconAllowOverlap = true;

    }

    @Override
    public void createLayer2(boolean isPrecreate) {

        LayerStyle style = getStyle();

        GeoJsonSource layerSource = createSource(isPrecreate);
        Layer layer = new SymbolLayer(layerId, sourceId);
        // Icon image, colour, opacity, size, offset and rotation come per feature. Only anchor and
        // overlap come from LayerStyle, and they are read once, here.
        layer.b(
                d.h.a.b.d.k.k.a_2.H0(d.i.b.y.a.a_2.b("iconImage")),
                new b_2<>("icon-color", d.i.b.y.a.a_2.b("iconColor")),
                new b_2<>("icon-opacity", d.i.b.y.a.a_2.b("iconOpacity")),
                d.h.a.b.d.k.k.a_2.J0(d.i.b.y.a.a_2.b("iconSize")),
                d.h.a.b.d.k.k.a_2.I0(d.i.b.y.a.a_2.b("iconOffset")),
                new d.i.b.y.b.a_2<>("icon-rotate", d.i.b.y.a.a_2.b("iconRotate")),
                new d.i.b.y.b.a_2<>("icon-anchor", style.iconAnchor),
                d.h.a.b.d.k.k.a_2.G0(style.iconAllowOverlap)
        );

        StyleLayerUpdater mapboxUpdater = new StyleLayerUpdater(layerSource, layer, style.sourceName, style.autoHide);
        mapboxUpdater.applyStyle(mapboxMap);
    }
}
