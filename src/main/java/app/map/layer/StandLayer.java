/*
 * Shows each stored hunting stand as a marker, optionally labelled, in a marker group on the map.
 * loadMarkers reads the stands and drops those whose color the user has hidden. createMarkerLayer
 * configures icon and text sizing by zoom and routes selections to StandClickListener.
 */
package app.map.layer;

import androidx.fragment.app.Fragment;

import com.application.hunting.dao.EHStand;
import com.application.hunting.map.ColorEnum;
import com.application.hunting.map.enums.StandMarkerTextType;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.map2.MapConstants;
import app.map.marker2.MarkerGroup;
import app.map.marker2.StandMarker;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class StandLayer extends BaseMarkerLayer {

    public StandLayer(Fragment fragment, MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(fragment, mapContext, sourceId, baseLayerId);
    }

    @Override
    public MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers) {
        MarkerGroup.MarkerGroupBuilder builder = new MarkerGroup.MarkerGroupBuilder(mapboxMap, sourceId, layerId, null, new StandClickListener(this));
        builder.sourceLayerId = "BASE_3_LAYER";
        builder.useZoomScaling = false;
        builder.iconSizeStops = getZoomScales();
        // Text sizes follow getAltitudeScales and the overall scale follows getDisplayScale, which
        // subclasses such as UserPositionLayer's sibling overrides can change.
        builder.textSizeStops = getAltitudeScales();
        builder.scale = getDisplayScale();
        builder.iconAnchor = "center";
        builder.iconAllowOverlap = Boolean.TRUE;
        builder.textFont = MapConstants.FontConstants.preferredFonts[0];
        builder.baseTextSize = 11f;
        builder.textAllowOverlap = Boolean.TRUE;
        return builder.build();
    }

    @Override
    public List<MarkerGroup.MarkerItem> loadMarkers() {
        List<EHStand> stands = DaoAccess.getStands();
        List<MarkerGroup.MarkerItem> markers = new ArrayList<>();

        boolean withText = AppPreferences.isStandMarkerWithText();
        // The label type is read straight from the standMarkerTextTypePref preference, and null is
        // passed to fromString when it is unset.
        StandMarkerTextType textType = StandMarkerTextType.fromString(AppPreferences.preferences.getString("standMarkerTextTypePref", null));
        // A null list means no color is hidden.
        List<ColorEnum> hiddenColors = AppPreferences.getHiddenStandsColors();
        for (EHStand stand : stands) {
            // Hidden colors are matched against the ColorEnum parsed from the stand's color name.
            ColorEnum color = ColorEnum.fromColorName(stand.getColor());
            if (hiddenColors != null && hiddenColors.contains(color)) continue;

            // withText and textType are read once and shared by every marker in this pass.
            StandMarker marker = new StandMarker(stand, withText, textType);
            markers.add(marker);
        }
        return markers;
    }


}
