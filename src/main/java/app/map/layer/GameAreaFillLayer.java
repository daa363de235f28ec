/*
 * Fills each game area's polygons with the area's own color on the map. createLayer sets up a
 * GeoJSON source and a FillLayer whose outline color, fill color and opacity are read from each
 * feature's properties, and it hands both to StyleLayerUpdater. buildFeatures produces those
 * features from the stored game areas and writes the property names the layer reads. The two sides
 * are linked only by the strings fillOutlineColor, fillColor and fillOpacity, so renaming one side
 * requires renaming the other.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.text.TextUtils;

import com.application.hunting.dao.EHGameArea;
import com.google.gson.Gson;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import app.dao.DaoAccess;
import app.map.style.StyleLayerUpdater;
import app.map2.MapConstants;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

public class GameAreaFillLayer extends FeatureLayer {

    public GameAreaFillLayer(MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);

        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
    }

    @Override
    public void createLayer(boolean addAbove) {
        LayerStyle style = getStyle();
        GeoJsonSource source = createSource(addAbove);

        Layer layer = new FillLayer(layerId, sourceId);
        // fill paint properties read from each feature's own properties
        PropertyValue[] properties = new PropertyValue[3];
        // Expression.get looks each value up on the feature being drawn, so one layer can show
        // areas in different colors.
        properties[0] = new PaintPropertyValue<>("fill-outline-color", Expression.get("fillOutlineColor"));
        properties[1] = new PaintPropertyValue<>("fill-color", Expression.get("fillColor"));
        properties[2] = new PaintPropertyValue<>("fill-opacity", Expression.get("fillOpacity"));
        layer.setProperties(properties);

        // The source name and auto-hide flag set in the constructor are passed to the updater
        // together with the source and the layer.
        StyleLayerUpdater updater = new StyleLayerUpdater(source, layer, style.sourceName, style.autoHide);
        updater.applyStyle(mapboxMap);
    }

    @Override
    public List<Feature> buildFeatures() {
        List<EHGameArea> gameAreas = DaoAccess.getGameAreas();

        List<Feature> featureList = new ArrayList<>();
        for (EHGameArea gameArea : gameAreas) {
            // Every area gets the same outline color; only the fill color comes from the area
            // itself.
            String hexOutlineColor = AppUtils.colorNameToHex(MapConstants.defaultColor);
            String hexFillColor = AppUtils.colorNameToHex(gameArea.getColor());
            // An area without geometry is skipped so the other areas are still drawn.
            if (gameArea.getGeometry() == null) {
                continue;
            }
            // Opacity is fixed at 0.2 for all areas, so the null check below always passes.
            Float fillOpacity = 0.2f;

            // The geometry is the area's multipolygon as JSON text: polygons of rings of [longitude,
            // latitude] points.
            Feature feature = Feature.fromGeometry(MultiPolygon.fromLngLats(AppUtils.toPointLists(new Gson().fromJson(gameArea.getGeometry(), double[][][][].class))));

            // A null or empty hex string leaves the property off the feature, so that paint value
            // gets no input from this feature.
            if (!TextUtils.isEmpty(hexOutlineColor)) {
                feature.addStringProperty("fillOutlineColor", hexOutlineColor);
            }

            if (!TextUtils.isEmpty(hexFillColor)) {
                feature.addStringProperty("fillColor", hexFillColor);
            }

            if (fillOpacity != null) {
                feature.addNumberProperty("fillOpacity", fillOpacity);
            }

            // An area adds exactly one feature, however many polygons its geometry holds.
            featureList.add(feature);
        }

        return featureList;
    }
}
