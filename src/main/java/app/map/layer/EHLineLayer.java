/*
 * Builds line features from every EHLine in the database, reading them through a new DAO session
 * on each call. Each line's positions are converted from Mercator to LatLng, and the line carries
 * its own width, hex color and opacity.
 */
package app.map.layer;

import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.EHLine;
import com.application.hunting.dao.EHLineDao;
import com.application.hunting.dao.EHLinePosition;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dao.DaoAccess;
import app.utils.AppUtils;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class EHLineLayer extends LineFeatureLayer {

    public EHLineLayer(MapboxMap mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);
    }

    @Override
    public List<Feature> buildFeatures() {

        EHLineDao ehLineDao = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession().getEHLineDao();
        List<EHLine> routes = ehLineDao.queryBuilder().list();
        List<Feature> lineFeatures = new ArrayList<>();

        for (EHLine line : routes) {

            double width = line.getLineWidth();
            String color = AppUtils.colorNameToHex(line.getLineColor());
            // Full opacity is the default when the stored value is null.
            float opacity = 1F;
            if (line.getLineOpacity() != null) {
                opacity = line.getLineOpacity();
            }

            List<EHLinePosition> positions = line.getPositions();
            List<LatLng> geometry = new ArrayList<>();
            for (EHLinePosition linePosition : positions) {
                double mLat = linePosition.getLatitude();
                double mLong = linePosition.getLongitude();
                LatLng location = AppUtils.mercatorToLatLng(mLat, mLong);
                geometry.add(location);
            }

            // A line string needs at least two positions, so lines with zero or one point are
            // skipped. For example, a route with a single stored position yields no feature.
            if (geometry.size() > 1) {
                lineFeatures.add(buildLineFeature(geometry, width, color, opacity));
            }
        }

        return lineFeatures;
    }

}
