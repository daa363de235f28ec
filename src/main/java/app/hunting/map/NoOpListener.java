/*
 * Marker refresher whose refresh does nothing; the fragment argument is ignored.
 */
package app.hunting.map;

import app.map.marker2.MarkerRefresher;

public class NoOpListener implements MarkerRefresher {
    public NoOpListener(HuntingMapFragment fragment) {
    }

    @Override
    public void refresh() {
    }
}
