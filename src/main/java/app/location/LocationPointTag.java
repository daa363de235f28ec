/*
 * Wraps one Mapbox LatLng point in a mutable public field set at construction.
 */
package app.location;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class LocationPointTag {
    public LatLng point;

    public LocationPointTag(LatLng point) {
        this.point = point;
    }
}
