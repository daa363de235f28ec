/*
 * Turns the latest stored position of every dog into a dog marker and groups the markers into a
 * marker layer on the map. loadMarkers reads dogs and positions from the local database and drops
 * dogs with no position or an OFFLINE position. It stamps each marker with a rotation offset from
 * the map and with the signed-in user. createMarkerLayer builds the group, whose selection events
 * go to DogZoomListener.
 */
package app.map.layer;

import androidx.fragment.app.Fragment;

import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogPosition;
import com.application.hunting.dao.EHUser;
import com.application.hunting.utils.IdleUtils;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.image.util.ShareUtils;
import app.map.marker2.BaseMapMarker;
import app.map.marker2.DogMarker;
import app.map.marker2.MarkerGroup;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class DogPositionLayer extends BaseMarkerLayer {
    public DogPositionLayer(Fragment fragment, MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(fragment, mapContext, sourceId, baseLayerId);
    }

    @Override
    public MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers) {
        // DogZoomListener holds this layer and calls back into it when a marker is selected.
        MarkerGroup.MarkerGroupBuilder builder = new MarkerGroup.MarkerGroupBuilder(mapboxMap, sourceId, layerId, null, new DogZoomListener(this));
        builder.sourceLayerId = "BASE_4_LAYER";
        builder.useZoomScaling = false;
        builder.iconSizeStops = getZoomScales();
        builder.iconAnchor = "center";
        builder.iconAllowOverlap = Boolean.TRUE;
        return builder.build();
    }

    @Override
    public List<MarkerGroup.MarkerItem> loadMarkers() {
        List<EHDog> dogs = DaoAccess.getDogs();
        List<MarkerGroup.MarkerItem> markers = new ArrayList<>();

        Float markersScale = AppPreferences.getMarkersScale();
        // With the camera bearing at 90 degrees, each marker gets a rotation offset of 360 − 90 =
        // 270.
        Float bearing = 360 - (float) mapboxMap.getCameraPosition().bearing;
        // Looked up once and shared by every marker in this pass.
        EHUser selfUser = DaoAccess.getUserByNameOrEmail(AppPreferences.getUsername());

        for (EHDog dog : dogs) {
            EHDogPosition latestPosition = DaoAccess.getLatestDogPosition(dog);
            if (latestPosition != null) {
                IdleUtils.IdleState idleState = ShareUtils.getIdleState(latestPosition.getUpdated(), true);
                // fails on a missing idle state
                idleState.toString();

                // Only the OFFLINE state drops a dog; any other idle state still gets a marker.
                if (idleState != IdleUtils.IdleState.OFFLINE) {
                    BaseMapMarker marker = new DogMarker(dog, latestPosition, markersScale);
                    marker.rotationOffset = bearing;
                    marker.user = selfUser;
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

}
