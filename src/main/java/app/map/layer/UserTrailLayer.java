/*
 * Draws a black trail through each other user's recent positions, limited to the hunting roles the
 * user has chosen to track. buildFeatures reads positions newer than EasyhuntApp.userTrackMinutes
 * minutes ago and takes the role from the last position in each list. It builds a line only when
 * that role's tracking preference is on and there are at least two points.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.content.Context;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dao.EHUserPosition;
import com.application.hunting.network.model.UserPosition$HunterRole;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.di.AppComponent;
import app.image.util.ShareUtils;
import app.map2.MapConstants;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class UserTrailLayer extends LineFeatureLayer {
    @javax.inject.Inject public Context context;

    public UserTrailLayer(MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(mapContext, sourceId, baseLayerId);
        this.context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();

        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        // Dashed with MapConstants.dashWidths, whereas the dog tracks use
        // MapConstants.outlineWidths.
        style.dashArray = MapConstants.dashWidths;
    }

    @Override
    public List<Feature> buildFeatures() {
        List<EHUser> users = DaoAccess.getUsersExcluding(AppPreferences.getUsername());
        List<Feature> featureList = new ArrayList<>();

        if ((users != null) && (users.size() > 0)) {
            DateTime now = DateTime.now();
            // With userTrackMinutes at 30, the cut-off below is the current time minus 1,800,000
            // milliseconds, divided by 1000.
            int userTrackMinutes = EasyhuntApp.userTrackMinutes;
            // The cut-off is in epoch seconds, userTrackMinutes minutes
            // before now.
            long updated = now.minusMinutes(userTrackMinutes).getMillis() / 1000L;

            // The trail color is resolved once from resources through the stored context and
            // shared by all trails.
            String blackColor = AppUtils.intToHexColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
            for (EHUser user : users) {
                List<EHUserPosition> positions = DaoAccess.getUserPositionsSince(user.getUsername(), updated);
                // Users with no positions in the window are skipped before any role lookup.
                if ((positions == null) || (positions.size() == 0)) continue;

                // The role comes from the last entry of the returned list.
                EHUserPosition position = positions.get(positions.size() - 1);
                UserPosition$HunterRole userRole = UserPosition$HunterRole.toHunterRole(position.getHuntRole());
                user.getFullName();
                user.getEmail();
                userRole.getLocalizedTitle();

                // Each role category is paired with its own preference, so a role matching no
                // enabled category draws no trail.
                if ((userRole.isShooter() && AppPreferences.isShootersTracking()) ||
                    (userRole.isBeater() && AppPreferences.isBeatersTracking()) ||
                    (userRole.isDogHandler() && AppPreferences.isDogHandlersTracking())) {

                    List<LatLng> latLngList = ShareUtils.toLatLngList(positions);
                    // A single position cannot form a line, so at least two are needed.
                    if (latLngList.size() > 1) {
                        Feature feature = buildLineFeature(latLngList, 2.0f, blackColor, 1.0f);
                        featureList.add(feature);
                    }
                }
            }
        }

        return featureList;
    }

}
