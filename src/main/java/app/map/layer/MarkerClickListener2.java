package app.map.layer;

import app.map.marker2.HuntReportMarker;
import app.map.marker2.MarkerGroup;

/**
 * Forwards selections to the hunt report layer.
 */
public class MarkerClickListener2 implements MarkerGroup.MarkerListener {
    public final MapHuntReportLayer layer;
    public MarkerClickListener2(MapHuntReportLayer layer) {
        this.layer = layer;
    }
    @Override
    public void onMarkerSelected(MarkerGroup.MarkerItem markerItem) {
        // Other marker types are ignored.
        if (markerItem instanceof HuntReportMarker) {
            layer.addMarker(markerItem, 17.0f);
        }
    }
}
