/*
 * Wraps one android.location.Location in a mutable public field set by the constructor.
 */
package app.location;

import android.location.Location;

public class LocationFix {
    public Location location;

    public  LocationFix(Location location) {
        this.location = location;
    }

}
