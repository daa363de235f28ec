package app.hunt.common.events.map;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class AddGameEvent {
    public LatLng latLng;

    public AddGameEvent(LatLng latLng) {
        this.latLng = latLng;
    }
}
