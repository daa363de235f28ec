package app.payload.location;

public class LocationMarker {
}
