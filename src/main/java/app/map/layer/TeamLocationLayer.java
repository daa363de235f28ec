/*
 * Draws the logged-in user's own recent track as a dashed blue line with width 2 and full opacity.
 * It covers only the positions stored since the configured number of hours ago.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.content.Context;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import app.hunting.payload.UserProfile;
import app.dao.DaoAccess;
import app.di.AppComponent;
import app.map2.MapConstants;
import app.image.util.ShareUtils;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class TeamLocationLayer extends LineFeatureLayer {
    @javax.inject.Inject
    public Context context = ((AppComponent) EasyhuntApp.getComponent()).contextProvider.get();

    public TeamLocationLayer(MapboxMap row_first, String row_second, String last_row_format) {
        super(row_first, row_second, last_row_format);
        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        // The dash pattern applies to every line in this layer.
        style.dashArray = MapConstants.strokeWidths;
    }

    @Override
    public List<Feature> buildFeatures() {
        UserProfile user = AppPreferences.getLoggedUser();
        List<Feature> features = new ArrayList<>();
        // With no logged-in user the result is empty.
        if (user != null) {
            DateTime now = DateTime.now();
            int intervalHr = EasyhuntApp.intervalHours;
            // The window is the configured interval in hours, expressed in epoch seconds because the millisecond
            // value is divided by 1000.
            long from = now.minusHours(intervalHr).getMillis() / 1000;
            List<LatLng> points = ShareUtils.toLatLngList(DaoAccess.getUserPositionsSince(user.username, from));
            // A single stored position is not enough for a line, so it produces no feature.
            if (points.size() > 1) {
                features.add(buildLineFeature(points, 2.0, AppUtils.intToHexColor(androidx.core.content.ContextCompat.getColor(context, R.color.blue)), 1.0f));
            }
        }
        return features;
    }
}
