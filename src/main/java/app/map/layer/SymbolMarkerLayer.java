package app.map.layer;

import androidx.fragment.app.Fragment;

import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHSymbol;

import app.dao.DaoAccess;
import app.map.marker2.MarkerGroup;
import app.map.marker2.SymbolMarker;
import app.map2.MapConstants;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Marker layer with one marker per stored symbol, with no filtering.
 */
public class SymbolMarkerLayer extends BaseMarkerLayer {
    public SymbolMarkerLayer(Fragment fragment, MapboxMap mapContext, String sourceId, String baseLayerId) {
        super(fragment, mapContext, sourceId, baseLayerId);
    }

    @Override
    public MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers) {
        MarkerGroup.MarkerGroupBuilder builder = new MarkerGroup.MarkerGroupBuilder(mapboxMap, sourceId, layerId, null, new SymbolClickListener(this));
        builder.sourceLayerId = "BASE_3_LAYER";
        builder.useZoomScaling = false;
        builder.iconSizeStops = getZoomScales();
        builder.textSizeStops = getAltitudeScales();
        builder.scale = getDisplayScale();
        builder.iconAnchor = "center";
        builder.iconAllowOverlap = Boolean.TRUE;
        // Only the first preferred font is used, so the array must not be empty.
        builder.textFont = MapConstants.FontConstants.preferredFonts[0];
        builder.baseTextSize = 11f;
        builder.textAllowOverlap = Boolean.TRUE;
        return builder.build();
    }

    @Override
    public List<MarkerGroup.MarkerItem> loadMarkers() {
        // Builds a fresh DaoMaster and session over the readable database rather than using a
        // shared session.
        DaoMaster master = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase());
        DaoSession session = master.newSession();
        List<EHSymbol> symbols = session.getEHSymbolDao().queryBuilder().list();
        List<MarkerGroup.MarkerItem> markers = new ArrayList<>();

        for (EHSymbol symbol : symbols) {
            SymbolMarker marker = new SymbolMarker(symbol);
            markers.add(marker);
        }
        return markers;
    }

}
