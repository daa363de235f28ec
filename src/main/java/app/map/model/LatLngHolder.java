/*
 * Wraps one map coordinate in a mutable holder object.
 */
package app.map.model;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class LatLngHolder {
    public LatLng position;

    public LatLngHolder(final LatLng position) {
        this.position = position;
    }
}
