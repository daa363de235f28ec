/*
 * Marker refresher that, on each refresh, has HuntingMapFragment redraw the accuracy circles for
 * the fragment it was built with.
 */
package app.hunting.map;

import app.map.marker2.MarkerRefresher;

public class ActionListener implements MarkerRefresher {
    public final HuntingMapFragment owner;

    public ActionListener(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        HuntingMapFragment.showAccuracyCircles(owner);
    }
}
