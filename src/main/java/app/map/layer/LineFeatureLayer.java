/*
 * Base for line layers whose features carry their own width, color and opacity. createLayer builds
 * the GeoJSON source and a LineLayer whose paint values read those feature properties, and it
 * takes cap and join from the LayerStyle. It then hands source and layer to StyleLayerUpdater for
 * the map. Subclasses create features through buildLineFeature.
 */
package app.map.layer;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import app.map.marker2.LineStyleKt;
import app.map.style.StyleLayerUpdater;
import app.utils.AppUtils;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;

import java.util.List;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;

public abstract class LineFeatureLayer extends FeatureLayer {

    public LineFeatureLayer(MapboxMap mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);
        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        // An empty dash array sends createLayer down the fixed-dash branch. Set it to null to
        // read lineDasharray from each feature.
        style.dashArray = new Float[0];
    }

    @Override
    public void createLayer(boolean isPrecreate) {

        LayerStyle style = getStyle();
        GeoJsonSource source = createSource(isPrecreate);
        Layer layer = new LineLayer(
                layerId, sourceId);
        // Width, color and opacity are read from each feature by these keys. Cap and join apply to
        // the whole layer and stay null unless a subclass sets them in the style.
        layer.setProperties(
                new PaintPropertyValue<>("line-width", Expression.get("lineWidth")),
                new PaintPropertyValue<>("line-color", Expression.get("lineColor")),
                new PaintPropertyValue<>("line-opacity", Expression.get("lineOpacity")),
                new LayoutPropertyValue<>("line-cap", style.lineCap),
                new LayoutPropertyValue<>("line-join", style.lineJoin)
        );

        if (style.dashArray != null) {
            layer.setProperties(new PaintPropertyValue<>("line-dasharray", style.dashArray));
        } else {
            layer.setProperties(new PaintPropertyValue<>("line-dasharray", Expression.get("lineDasharray")));
        }

        // Source name and autoHide come from the constructor's defaults unless a subclass changes
        // them first.
        StyleLayerUpdater mapboxUpdater = new StyleLayerUpdater(source, layer, style.sourceName, style.autoHide);
        mapboxUpdater.applyStyle(mapboxMap);
    }

    public final Feature createLineFeature(List<LatLng> points, double lineWidth, String color) {
        return buildLineFeature(points, lineWidth, color, 0.6f);
    }

    public final Feature buildLineFeature(List<LatLng> points, double lineWidth, String color, Float opacity) {
        // The LatLng list is converted through AppUtils.toPoints before the line string is built,
        // and the styling values are then written onto the feature as properties.
        Feature line = Feature.fromGeometry(LineString.fromLngLats(AppUtils.toPoints(points)));
        LineStyleKt.addLineProperties(line, lineWidth, color, opacity, null);
        return line;
    }

}
