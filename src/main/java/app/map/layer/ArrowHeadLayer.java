/*
 * Places one arrowhead icon at the last position of each stored arrow, rotated to point along the
 * arrow's final segment and anchored at the icon's top.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.R;
import com.application.hunting.dao.EHArrow;
import com.application.hunting.dao.EHArrowPosition;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dao.DaoAccess;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class ArrowHeadLayer extends SymbolFeatureLayer {
    public ArrowHeadLayer(MapboxMap first, String second, String last) {
        super(first, second, last);
        getStyle().iconAnchor = "top";
    }

    @Override
    public List<Feature> buildFeatures() {
        List<EHArrow> arrows = DaoAccess.getSession().getEHArrowDao().queryBuilder().list();
        List<Feature> result = new ArrayList<>();
        AppUtils.intToHexColor(AppUtils.getColor(R.color.arrow_color));
        for (EHArrow arrow : arrows) {
            List<EHArrowPosition> positions = arrow.getPositions();
            // Each arrow needs at least two positions; shorter ones get no head.
            if (positions.size() < 2) continue;
            EHArrowPosition last = positions.get(positions.size() - 1);
            EHArrowPosition lastButOne = positions.get(positions.size() - 2);
            LatLng p = AppUtils.mercatorToLatLng(last.getLatitude(), last.getLongitude());
            // Rotation is π/2 minus atan2(dLat, dLon) on the raw stored coordinates: a final
            // segment heading east (dLat 0, dLon > 0) gives π/2, which is 90 degrees, and one
            // heading north gives 0.
            double angle = Math.PI / 2 - Math.atan2(last.getLatitude() - lastButOne.getLatitude(),
                    last.getLongitude() - lastButOne.getLongitude());
            Float rotation = (float) (angle * 180 / Math.PI);
            Float opacity = 0.6f;
            Feature feature = Feature.fromGeometry(Point.fromLngLat(p.getLongitude(), p.getLatitude()));

            feature.addStringProperty("iconImage", "eh_icon_arrow_head");
            // Opacity is fixed at 0.6 for every head.
            if (opacity != null) feature.addNumberProperty("iconOpacity", opacity);
            JsonArray iconOffset = AppUtils.toJsonArray(null, null);
            // The offset property is added only when the helper returns a non-null array.
            if (iconOffset != null) feature.addProperty("iconOffset", iconOffset);
            if (rotation != null) feature.addNumberProperty("iconRotate", rotation);

            result.add(feature);
        }
        return result;
    }
}
