/*
 * Carries a map point; when it arrives, the team map opens the new-stand dialog at that point.
 */
package app.hunt.common.events.map;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class AddStandEvent {
    public LatLng latLng;

    public AddStandEvent(LatLng latLng) {
        this.latLng = latLng;
    }
}
