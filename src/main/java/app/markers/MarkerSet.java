package app.markers;

/**
 * Storage class for markers facilities
 */
public class MarkerSet {

    /**
     * Both fields start null; callers assign the factories.
     */
    public DogMarkerFactory dogMarkers;

    public CrosshairMarkerFactory crosshairMarkers;
}
