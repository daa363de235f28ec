/*
 * Forwards every selected marker, with no null or type check, to its DogPositionLayer's addMarker
 * with the value 17.
 */
package app.map.layer;

import app.map.marker2.MarkerGroup;

public class DogZoomListener implements MarkerGroup.MarkerListener {
    public final DogPositionLayer layer;

    public DogZoomListener(DogPositionLayer layer){
        this.layer = layer;
    }
    @Override
    public void onMarkerSelected(MarkerGroup.MarkerItem item) {
        layer.addMarker(item, 17);
    }
}
