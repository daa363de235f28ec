/*
 * Outlines every stored game area that has geometry, turning each of its polygons into a
 * multi-line feature made of the polygon's rings. All outlines share one line color, opacity 1.0
 * and width 1, applied by LineStyleKt.addLineProperties.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.dao.EHGameArea;
import com.google.gson.Gson;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.Point;

import app.dao.DaoAccess;
import app.map.marker2.LineStyleKt;
import app.map2.MapConstants;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class GameAreaLineLayer extends LineFeatureLayer {

    public GameAreaLineLayer(MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);

        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
    }

    @Override
    public List<Feature> buildFeatures() {
        List<EHGameArea> gameAreas = DaoAccess.getGameAreas();

        List<Feature> featureList = new ArrayList<>();
        // Computed once, before the loop, since the color does not depend on the area.
        String hexLineColor = AppUtils.colorNameToHex(MapConstants.defaultColor);
        for (EHGameArea gameArea : gameAreas) {
            // An area without geometry is skipped.
            if (gameArea.getGeometry() == null) {
                continue;
            }
            double lineOpacity = 1.0;
            Float lineWidth = 1f;

            // one outline feature per polygon of the area
            List<List<List<Point>>> polygons = AppUtils.toPointLists(new Gson().fromJson(gameArea.getGeometry(), double[][][][].class));
            List<Feature> features = new ArrayList<>();
            for (List<List<Point>> polygon : polygons) {
                // Each ring becomes one line, so an area of two single-ring polygons yields two
                // features of one line each.
                Feature feature = Feature.fromGeometry(MultiLineString.fromLngLats(polygon));
                LineStyleKt.addLineProperties(feature, lineOpacity, hexLineColor, lineWidth, null);
                features.add(feature);
            }

            featureList.addAll(features);
        }

        return featureList;
    }
}
