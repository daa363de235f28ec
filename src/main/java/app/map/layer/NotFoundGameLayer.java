/*
 * Marks hunt report items of the not-found-game type as pulsing icons on the map, but only while
 * shot-game display is enabled in preferences. It reads every report item from the database
 * session and keeps the matching type. It passes each stored coordinate pair through
 * AppUtils.mercatorToLatLng and emits a point feature whose icon is named by this layer's base
 * layer id. createAnimator pairs the features with a red pulse of 1000 milliseconds.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHMapHuntReportItem;
import com.application.hunting.dao.EHMapHuntReportItemDao;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.markers.PulseAnimation;
import app.markers.RedPulseAnimation;

import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class NotFoundGameLayer extends AnimatedLayer {

    public NotFoundGameLayer(MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);
    }

    @Override
    public List<Feature> buildFeatures() {
        // Clearing first keeps the inherited list from growing across rebuilds.
        features.clear();
        // With the preference off, the cleared list is returned empty.
        if (AppPreferences.isShotGamesEnabled()) {
            DaoSession session = DaoAccess.getSession();
            EHMapHuntReportItemDao itemDao = session.getEHMapHuntReportItemDao();
            // All report items are loaded, and the type is filtered in memory below.
            List<EHMapHuntReportItem> reportItems = itemDao.queryBuilder().list();

            for (EHMapHuntReportItem reportItem : reportItems) {
                if (reportItem.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_NOT_FOUND_GAME) {

                    double lat, lng;
                    // Coordinates are stored as text: a non-numeric value throws
                    // NumberFormatException and a null throws NullPointerException, either of
                    // which ends the build.
                    lat = Double.parseDouble(reportItem.getLat());
                    lng = Double.parseDouble(reportItem.getLon());

                    LatLng latLngForMap = AppUtils.mercatorToLatLng(lat, lng);

                    // point feature carrying this layer's icon
                    String iconImage = this.baseLayerId;
                    // A null base layer id aborts the build with an exception.
                    if (iconImage == null) {
                        throw new IllegalArgumentException("Arguments 'latLng' and 'iconImage' can not be null");
                    }
                    Feature feature = Feature.fromGeometry(Point.fromLngLat(latLngForMap.getLongitude(), latLngForMap.getLatitude()));
                    feature.addStringProperty("iconImage", iconImage);
                    JsonArray iconOffset = AppUtils.toJsonArray(null, null);
                    if (iconOffset != null) {
                        feature.addProperty("iconOffset", iconOffset);
                    }
                    features.add(feature);
                }
            }
        }
        return features;
    }

    @Override
    public PulseAnimation createAnimator() {
        return new RedPulseAnimation(1000L, animationListener);
    }

}
