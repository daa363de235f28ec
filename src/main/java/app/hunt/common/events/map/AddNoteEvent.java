/*
 * Carries a map point; when it arrives, the team map opens the note dialog at that point.
 */
package app.hunt.common.events.map;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class AddNoteEvent {
    public LatLng latLng;

    public AddNoteEvent(LatLng latLng) {
        this.latLng = latLng;
    }
}
