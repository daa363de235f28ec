package app.map.layer;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;

import app.map.style.StyleLayerUpdater;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;

/**
 * Symbol layer whose icon properties are read from each feature's own attributes.
 */
public abstract class SymbolFeatureLayer extends FeatureLayer {

    public SymbolFeatureLayer(MapboxMap mapboxMap, String sourceId, String layerId) {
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
                d.h.a.b.d.k.k.a_2.H0(Expression.b("iconImage")),
                new PaintPropertyValue<>("icon-color", Expression.b("iconColor")),
                new PaintPropertyValue<>("icon-opacity", Expression.b("iconOpacity")),
                d.h.a.b.d.k.k.a_2.J0(Expression.b("iconSize")),
                d.h.a.b.d.k.k.a_2.I0(Expression.b("iconOffset")),
                new LayoutPropertyValue<>("icon-rotate", Expression.b("iconRotate")),
                new LayoutPropertyValue<>("icon-anchor", style.iconAnchor),
                d.h.a.b.d.k.k.a_2.G0(style.iconAllowOverlap)
        );

        StyleLayerUpdater mapboxUpdater = new StyleLayerUpdater(layerSource, layer, style.sourceName, style.autoHide);
        mapboxUpdater.applyStyle(mapboxMap);
    }
}
