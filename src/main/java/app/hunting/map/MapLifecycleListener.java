/*
 * When a dialog is dismissed, clears the selected markers on the fragment's map; mapboxMap must
 * already be set by then.
 */
package app.hunting.map;

import app.dialogs.DismissListener;

public class MapLifecycleListener implements DismissListener {
    public final HuntingMapFragment owner;

    public MapLifecycleListener(HuntingMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        owner.mapboxMap.deselectMarkers();
    }
}
