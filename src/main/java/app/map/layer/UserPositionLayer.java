/*
 * Shows the latest stored position of every other user as a user marker, grouped on the map.
 * loadMarkers reads all users except the signed-in one and makes a marker for each user that has a
 * position. createMarkerLayer configures the group, takes text sizes from the cached width table
 * returned by getAltitudeScales, and sends selections to UserClickListener.
 */
package app.map.layer;

import androidx.fragment.app.Fragment;

import com.application.hunting.dao.EHUser;
import com.application.hunting.dao.EHUserPosition;
import com.application.hunting.utils.IdleUtils;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.image.util.ShareUtils;
import app.map.marker2.MarkerGroup;
import app.map.marker2.UserMarker;
import app.map2.MapConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class UserPositionLayer extends BaseMarkerLayer {

    public UserPositionLayer(Fragment fragment, MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(fragment, mapContext, sourceId, baseLayerId);
    }

    @Override
    public MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers) {
        MarkerGroup.MarkerGroupBuilder builder = new MarkerGroup.MarkerGroupBuilder(mapboxMap, sourceId, layerId, null, new UserClickListener(this));
        // Uses the same source layer id as the dog markers.
        builder.sourceLayerId = "BASE_4_LAYER";
        builder.useZoomScaling = false;
        builder.iconSizeStops = getZoomScales();
        builder.textSizeStops = getAltitudeScales();
        builder.scale = 1.0f;
        builder.iconAnchor = "center";
        builder.iconAllowOverlap = Boolean.TRUE;
        builder.textFont = MapConstants.FontConstants.preferredFonts[0];
        builder.textAllowOverlap = Boolean.TRUE;
        return builder.build();
    }

    @Override
    public List<MarkerGroup.MarkerItem> loadMarkers() {
        // The signed-in user is excluded by username, so no marker is drawn for oneself.
        List<EHUser> users = DaoAccess.getUsersExcluding(AppPreferences.getUsername());
        List<MarkerGroup.MarkerItem> markers = new ArrayList<>();

        // One scale value read from preferences applies to every marker in this pass.
        Float markersScale = AppPreferences.getMarkersScale();

        for (EHUser user : users) {
            EHUserPosition latestPosition = DaoAccess.getLatestUserPosition(user);
            // Unlike dog markers, the idle state does not drop offline users; any user with a
            // stored position gets a marker.
            if (latestPosition != null) {
                IdleUtils.IdleState idleState = ShareUtils.getIdleState(latestPosition.getUpdated(), false);
                user.getUsername();
                user.getFullName();
                // fails on a missing idle state
                idleState.toString();

                UserMarker marker = new UserMarker(user, latestPosition, markersScale);
                markers.add(marker);
            }
        }

        return markers;
    }

    @Override
    public float getDisplayScale() {
        return 1;
    }

    @Override
    public Map<Double, Float> getAltitudeScales() {
        // Feeds textSizeStops in createMarkerLayer.
        return MapConstants.cachedWidthCalculator.getWidthsByZoom();
    }

}
