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
import d.i.b.u.y;
import d.i.b.y.b.b_2;

import java.util.List;

public abstract class LineFeatureLayer extends FeatureLayer {

    public LineFeatureLayer(y mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);
        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        // An empty dash array sends createLayer2 down the fixed-dash branch. Set it to null to
        // read lineDasharray from each feature.
        style.dashArray = new Float[0];
    }

    @Override
    public void createLayer2(boolean isPrecreate) {

        LayerStyle style = getStyle();
        GeoJsonSource source = createSource(isPrecreate);
        Layer layer = new LineLayer(
                layerId, sourceId);
        // Width, colour and opacity vary per feature. Cap and join are taken from LayerStyle at
        // creation.
        layer.b(
                new b_2<>("line-width", d.i.b.y.a.a_2.b("lineWidth")),
                new b_2<>("line-color", d.i.b.y.a.a_2.b("lineColor")),
                new b_2<>("line-opacity", d.i.b.y.a.a_2.b("lineOpacity")),
                new d.i.b.y.b.a_2<>("line-cap", style.lineCap),
                new d.i.b.y.b.a_2<>("line-join", style.lineJoin)
        );

        if (style.dashArray != null) {
            layer.b(new b_2<>("line-dasharray", style.dashArray));
        } else {
            layer.b(new b_2<>("line-dasharray", d.i.b.y.a.a_2.b("lineDasharray")));
        }

        StyleLayerUpdater mapboxUpdater = new StyleLayerUpdater(source, layer, style.sourceName, style.autoHide);
        mapboxUpdater.applyStyle(mapboxMap);
    }

    /**
     * Stores a fixed opacity of 0.6 on each feature, which the data-driven line-opacity then
     * reads.
     */
    public final Feature createLineFeature(List<LatLng> points, double lineWidth, String color) {
        return buildLineFeature(points, lineWidth, color, 0.6f);
    }

    public final Feature buildLineFeature(List<LatLng> points, double lineWidth, String color, Float opacity) {
        Feature line = Feature.fromGeometry(LineString.fromLngLats(AppUtils.toPoints(points)));
        LineStyleKt.addLineProperties(line, lineWidth, color, opacity, null);
        return line;
    }

}
