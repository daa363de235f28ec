/*
 * Shows game cameras as map markers. loadMarkers reads every stored camera and wraps each in a
 * GameCameraMarker. createMarkerLayer turns a list of such items into a MarkerGroup with fixed
 * icon and text settings, and it passes a click listener bound to this helper.
 */
package app.map.layer;

import androidx.fragment.app.Fragment;

import app.dao.DaoAccess;
import app.map.marker2.GameCameraMarker;
import app.map.marker2.MarkerGroup;
import app.map2.MapConstants;

import com.application.hunting.dao.EHGameCamera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class CameraLayerHelper extends BaseMarkerLayer {

    public CameraLayerHelper(Fragment fragment, MapboxMap mapboxMap, String sourceId, String layerId) {
        super(fragment, mapboxMap, sourceId, layerId);
    }

    @Override
    public MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers) {
        // The fourth builder argument is passed as null, and clicks are routed to a
        // CameraClickListener that holds this helper.
        MarkerGroup.MarkerGroupBuilder builder = new MarkerGroup.MarkerGroupBuilder(this.mapboxMap, this.sourceId, this.layerId, null, new CameraClickListener(this));
        builder.sourceLayerId = "BASE_3_LAYER";
        // Zoom scaling is switched off while explicit icon and text size stops are supplied from
        // the base layer's scale tables.
        builder.useZoomScaling = false;
        builder.iconSizeStops = this.getZoomScales();
        builder.textSizeStops = this.getAltitudeScales();
        builder.scale = getDisplayScale();
        builder.iconAnchor = "center";
        builder.iconAllowOverlap = true;
        builder.textFont = MapConstants.FontConstants.preferredFonts[0];
        builder.baseTextSize = 11.0f;
        builder.textAllowOverlap = true;
        return builder.build();
    }

    @Override
    public List<MarkerGroup.MarkerItem> loadMarkers() {
        // Queries every camera row with no filter, so an empty table yields an empty marker list.
        List<EHGameCamera> entities = DaoAccess.getSession().getEHGameCameraDao().queryBuilder().list();
        ArrayList<MarkerGroup.MarkerItem> markers = new ArrayList<>();
        for( EHGameCamera entity : entities ){
            markers.add(new GameCameraMarker(entity));
        }

        return markers;
    }

}
