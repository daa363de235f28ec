/*
 * Carries one Mapbox LatLng point in a mutable public field set by the constructor.
 */
package app.location;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class LocationPointHolder {
    public LatLng point;

    public LocationPointHolder(LatLng point) {
        this.point = point;
    }
}
