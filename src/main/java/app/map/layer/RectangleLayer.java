/*
 * Draws each stored rectangle as a closed outline built from its northeast and southwest corners,
 * using only the border width and color.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.EHRectangle;
import com.application.hunting.dao.EHRectangleNePosition;
import com.application.hunting.dao.EHRectangleSwPosition;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dao.DaoAccess;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class RectangleLayer extends LineFeatureLayer {
    public RectangleLayer(MapboxMap row_first, String row_second, String last_row_format) {
        super(row_first, row_second, last_row_format);
    }

    @Override
    public List<Feature> buildFeatures() {
        // Opens a new session on the readable database on every call and reads every rectangle.
        List<EHRectangle> rectangles = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession().getEHRectangleDao().queryBuilder().list();
        List<Feature> features = new ArrayList<>();
        for (EHRectangle rectangle : rectangles) {
            double row_second = rectangle.getBorderWidth();
            String name_col_format = AppUtils.colorNameToHex(rectangle.getBorderColor());
            double name_col_format2 = rectangle.getBorderOpacity() != null ? rectangle.getBorderOpacity() : 0;
            String name_col_format3 = AppUtils.colorNameToHex(rectangle.getFillColor());
            double name_col_format4 = rectangle.getFillOpacity() != null ? rectangle.getFillOpacity() : 0;
            List<LatLng> points = new ArrayList<>();
            EHRectangleNePosition northeast = rectangle.getNePosition();
            EHRectangleSwPosition southwest = rectangle.getSwPosition();
            // Corners go NE, then south latitude with east longitude, then SW, then north latitude
            // with west longitude, then back to NE; for NE (10, 20) and SW (5, 15) the ring is
            // (10,20), (5,20), (5,15), (10,15), (10,20).
            points.add(AppUtils.mercatorToLatLng(northeast.getLatitude().doubleValue(), northeast.getLongitude().doubleValue()));
            points.add(AppUtils.mercatorToLatLng(southwest.getLatitude().doubleValue(), northeast.getLongitude().doubleValue()));
            points.add(AppUtils.mercatorToLatLng(southwest.getLatitude().doubleValue(), southwest.getLongitude().doubleValue()));
            points.add(AppUtils.mercatorToLatLng(northeast.getLatitude().doubleValue(), southwest.getLongitude().doubleValue()));
            points.add(points.get(0));
            // There is no point-count check here, so every rectangle yields a feature and both
            // corner positions must be present.
            features.add(createLineFeature(points, row_second, name_col_format));
        }
        return features;
    }
}
