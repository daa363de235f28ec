/*
 * Passes a selected marker to its SymbolMarkerLayer's addMarker with the value 12, but only when
 * the item is a SymbolMarker; other items, and null, are ignored.
 */
package app.map.layer;

import app.map.marker2.MarkerGroup;
import app.map.marker2.SymbolMarker;

public class SymbolClickListener implements MarkerGroup.MarkerListener {
    public final SymbolMarkerLayer layer;

    public SymbolClickListener(SymbolMarkerLayer layer){
        this.layer = layer;
    }

    @Override
    public void onMarkerSelected(MarkerGroup.MarkerItem item) {
        if (item instanceof SymbolMarker) {
            layer.addMarker(item, 12);
        }
    }
}
