/*
 * Passes any non-null selected marker to its UserPositionLayer's addMarker with the value 17,
 * without checking the marker's type.
 */
package app.map.layer;

import app.map.marker2.MarkerGroup;

public class UserClickListener implements MarkerGroup.MarkerListener {
    public final UserPositionLayer layer;

    public UserClickListener(UserPositionLayer layer){
        this.layer = layer;
    }

    @Override
    public void onMarkerSelected(MarkerGroup.MarkerItem item) {
        if (item != null) {
            layer.addMarker(item, 17);
        }
    }
}
