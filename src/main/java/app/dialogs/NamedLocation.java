/*
 * Pairs a Mapbox LatLng with a display name; both fields stay mutable.
 */
package app.dialogs;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class NamedLocation {

    public LatLng location;

    public String name;

    public NamedLocation(LatLng location, String name) {
        this.location = location;
        this.name = name;
    }
}
