/*
 * Keeps the newest location seen, judged by elapsed realtime, with both methods synchronized so
 * threads updating and reading it see one value.
 */
package app.map.style;

import android.location.Location;

public class LastLocationHolder {

    public Location lastLocation;

    public synchronized void updateLastLocation(Location location) {
        // An older fix, or one with the same time, never replaces the stored one; a null argument
        // throws once a location is held.
        if (lastLocation == null ||
                lastLocation.getElapsedRealtimeNanos() < location.getElapsedRealtimeNanos()) {
            lastLocation = location;
        }
    }

    public synchronized Location getLastLocation() {
        return lastLocation;
    }
}
