/*
 * Pairs a boxed point id with its map coordinate. Either value may be null.
 */
package app.map.model;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class LocatedPoint {
    public Long pointId;
    public LatLng position;

    public LocatedPoint(final Long pointId, final LatLng position) {
        this.pointId = pointId;
        this.position = position;
    }
}
