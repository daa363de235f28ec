/*
 * Carries one android Location in a mutable public field set at construction.
 */
package app.location;

import android.location.Location;

public class LocationFixHolder {
    public Location location;

    public LocationFixHolder(Location location) {
        this.location = location;
    }
}
