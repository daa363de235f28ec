/*
 * Base for icon layers whose features carry their own image, color, opacity, size, offset and
 * rotation. createLayer builds the GeoJSON source and a SymbolLayer that reads those feature
 * properties, and it takes anchor and overlap from the LayerStyle. It then passes source and layer
 * to StyleLayerUpdater for the map.
 */
package app.map.layer;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;

import app.map.style.StyleLayerUpdater;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public abstract class SymbolFeatureLayer extends FeatureLayer {

    public SymbolFeatureLayer(MapboxMap mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);
        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        // By default icons are centered on their point and drawn even where they overlap; a
        // subclass can change this before createLayer runs.
        style.iconAnchor = "center";
        style.iconAllowOverlap = true;

    }

    @Override
    public void createLayer(boolean isPrecreate) {

        LayerStyle style = getStyle();

        GeoJsonSource layerSource = createSource(isPrecreate);
        Layer layer = new SymbolLayer(layerId, sourceId);
        // Only anchor and overlap are fixed for the whole layer. Every other icon value is read
        // from each feature under these property keys.
        layer.setProperties(
                PropertyFactory.iconImage(Expression.get("iconImage")),
                new PaintPropertyValue<>("icon-color", Expression.get("iconColor")),
                new PaintPropertyValue<>("icon-opacity", Expression.get("iconOpacity")),
                PropertyFactory.iconSize(Expression.get("iconSize")),
                PropertyFactory.iconOffset(Expression.get("iconOffset")),
                new LayoutPropertyValue<>("icon-rotate", Expression.get("iconRotate")),
                new LayoutPropertyValue<>("icon-anchor", style.iconAnchor),
                PropertyFactory.iconAllowOverlap(style.iconAllowOverlap)
        );

        StyleLayerUpdater mapboxUpdater = new StyleLayerUpdater(layerSource, layer, style.sourceName, style.autoHide);
        mapboxUpdater.applyStyle(mapboxMap);
    }
}
