/*
 * Routes a marker selection from a MarkerGroup to its layer's addMarker with a fixed lift of 35,
 * opening that marker's info window.
 */
package app.map.layer;

import app.map.marker2.MarkerGroup;

public class MarkerClickListener implements MarkerGroup.MarkerListener {
    public final NotificationMarkerLayer factory;

    public MarkerClickListener(NotificationMarkerLayer factory) {
        this.factory = factory;
    }

    @Override
    public void onMarkerSelected(MarkerGroup.MarkerItem marker) {
        factory.addMarker(marker, 35f);
    }
}
