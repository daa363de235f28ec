/*
 * Draws each stored arrow's path as an open line through its converted positions, with width 3,
 * opacity 0.6, the arrow color resource and round line caps.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.R;
import com.application.hunting.dao.EHArrow;
import com.application.hunting.dao.EHArrowPosition;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dao.DaoAccess;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class ArrowLineLayer extends LineFeatureLayer {
    public ArrowLineLayer(MapboxMap first, String second, String last) {
        super(first, second, last);
        getStyle().lineCap = "round";
    }

    @Override
    public List<Feature> buildFeatures() {
        List<EHArrow> arrows = DaoAccess.getSession().getEHArrowDao().queryBuilder().list();
        List<Feature> result = new ArrayList<>();
        // Resolved once per call and shared by every arrow's feature.
        String arrowColor = AppUtils.intToHexColor(AppUtils.getColor(R.color.arrow_color));
        for (EHArrow arrow : arrows) {
            List<EHArrowPosition> positions = arrow.getPositions();
            List<LatLng> points = new ArrayList<>();
            for (EHArrowPosition position : positions) {
                points.add(AppUtils.mercatorToLatLng(position.getLatitude().doubleValue(), position.getLongitude().doubleValue()));
            }
            // Arrows with fewer than two positions are skipped, and no closing point is added, so
            // the path stays open.
            if (points.size() > 1) {
                result.add(buildLineFeature(points, 3.0F, arrowColor, 0.6f));
            }
        }
        return result;
    }
}
