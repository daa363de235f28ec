/*
 * Loads stored hunt report items and keeps only the types enabled by two preferences. It wraps the
 * remaining items as markers and builds a marker group, with clicks routed back to this layer. The
 * group uses explicit zoom and altitude size stops and allows overlap for both icons and text.
 */
package app.map.layer;

import androidx.fragment.app.Fragment;

import com.application.hunting.dao.EHMapHuntReportItem;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.map2.MapConstants;
import app.map.marker2.HuntReportMarker;
import app.map.marker2.MarkerGroup;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class MapHuntReportLayer extends BaseMarkerLayer {

    public MapHuntReportLayer(Fragment row_first, MapboxMap row_second, String last_one, String last_row_format) {
        super(row_first, row_second, last_one, last_row_format);
    }

    @Override
    public List<MarkerGroup.MarkerItem> loadMarkers() {
        List<EHMapHuntReportItem> row = DaoAccess.getSession().getEHMapHuntReportItemDao().queryBuilder().list();
        List<MarkerGroup.MarkerItem> markers = new ArrayList<>();
        // Defaults to true when the preference has never been set.
        boolean hunting_config = AppPreferences.prefs.getBoolean("observationsPref", true);
        boolean hunting_item_can_shot = AppPreferences.isShotGamesEnabled();

        for (EHMapHuntReportItem item : row) {
            HuntingReportHelper.ReportItemType type = item.getItemType();
            // Only shot/not-found items (if enabled) and observations (if enabled) are shown.
            if((type != HuntingReportHelper.ReportItemType.HUNT_ITEM_NOT_FOUND_GAME
                    && type != HuntingReportHelper.ReportItemType.HUNT_ITEM_SHOT || !hunting_item_can_shot)
                    && (type != HuntingReportHelper.ReportItemType.HUNT_ITEM_OBSERVED || !hunting_config))
                continue;
            markers.add(new HuntReportMarker(item));
        }

        return markers;
    }

    @Override
    public MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers) {
        // Clicks are routed back to this layer through HuntReportClickListener.
        MarkerGroup.MarkerGroupBuilder markerGroupBuilder = new MarkerGroup.MarkerGroupBuilder(mapboxMap, sourceId, layerId, null,
                new HuntReportClickListener(MapHuntReportLayer.this));
        markerGroupBuilder.sourceLayerId = "BASE_3_LAYER";
        // Zoom scaling is off, so icon and text sizes come only from the explicit stops set below.
        markerGroupBuilder.useZoomScaling = false;
        markerGroupBuilder.iconSizeStops = getZoomScales();
        markerGroupBuilder.textSizeStops = getAltitudeScales();
        markerGroupBuilder.scale = getDisplayScale();
        markerGroupBuilder.iconAnchor = "center";
        markerGroupBuilder.iconAllowOverlap = Boolean.TRUE;
        markerGroupBuilder.textFont = MapConstants.FontConstants.preferredFonts[0];
        markerGroupBuilder.baseTextSize = 11.0F;
        markerGroupBuilder.textAllowOverlap = Boolean.TRUE;
        return markerGroupBuilder.build();
    }
}
