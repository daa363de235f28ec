package app.map.layer;

import app.map.marker2.HuntReportMarker;
import app.map.marker2.MarkerGroup;

/**
 * Forwards selections to the hunt report layer.
 */
public class HuntReportClickListener implements MarkerGroup.MarkerListener {
    public final MapHuntReportLayer layer;
    public HuntReportClickListener(MapHuntReportLayer layer) {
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
