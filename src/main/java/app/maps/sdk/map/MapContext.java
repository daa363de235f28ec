package app.maps.sdk.map;

import app.map.marker2.MarkerRefresher;

/**
 * Map controller that views bound to the map redraw through.
 */
public class MapContext {

    public MarkerRefresher renderer;

    /**
     * A view bound to a map controller.
     */
    public interface Binder {
    }
}
