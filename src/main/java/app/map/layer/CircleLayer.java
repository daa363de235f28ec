/*
 * Draws each stored circle as a closed outline, approximated by a ring of points around its
 * converted center, using only the circle's border width and color.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.dao.EHCircle;
import com.application.hunting.dao.EHCirclePosition;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dao.DaoAccess;

import com.application.hunting.dao.DaoMaster;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class CircleLayer extends LineFeatureLayer {
    public CircleLayer(MapboxMap row_first, String row_second, String last_row_format) {
        super(row_first, row_second, last_row_format);
    }

    @Override
    public List<Feature> buildFeatures() {
        // Opens a new session on the readable database on every call and reads every circle.
        List<EHCircle> circles = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession().getEHCircleDao().queryBuilder().list();
        List<Feature> features = new ArrayList<>();
        for (EHCircle circle : circles) {
            double row_second = circle.getBorderWidth();
            String name_col_format = AppUtils.colorNameToHex(circle.getBorderColor());
            double name_col_format2 = circle.getBorderOpacity() != null ? circle.getBorderOpacity() : 0;
            String name_col_format3 = AppUtils.colorNameToHex(circle.getFillColor());
            double name_col_format4 = circle.getFillOpacity() != null ? circle.getFillOpacity() : 0;
            double radius = circle.getRadius();
            EHCirclePosition position = circle.getCenterPosition();
            // The stored radius is divided by 150000 before being passed as the ring distance, so
            // a radius of 300 becomes 0.002.
            List<LatLng> points = AppUtils.circlePoints(AppUtils.mercatorToLatLng(position.getLatitude(), position.getLongitude()), radius / 150000.0);
            // The ring is closed by repeating its first point, and only lists with more than one
            // point become features.
            if (points.size() > 1) {
                points.add(points.get(0));
                features.add(createLineFeature(points, row_second, name_col_format));
            }
        }
        return features;
    }
}
