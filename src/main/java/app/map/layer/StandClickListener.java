/*
 * Passes a selected marker to its StandLayer's addMarker with the value 12, but only when the item
 * is a StandMarker; other items, and null, are ignored.
 */
package app.map.layer;

import app.map.marker2.MarkerGroup;
import app.map.marker2.StandMarker;

public class StandClickListener implements MarkerGroup.MarkerListener {
    public final StandLayer layer;

    public StandClickListener(StandLayer layer){
        this.layer = layer;
    }

    @Override
    public void onMarkerSelected(MarkerGroup.MarkerItem item) {
        if (item instanceof StandMarker) {
            layer.addMarker(item, 12);
        }
    }
}
