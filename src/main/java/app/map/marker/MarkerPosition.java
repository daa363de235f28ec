package app.map.marker;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds a marker's logical position that is updated together with animation steps
 * by MarkerAnimator object.
 */
public class MarkerPosition {

    /**
     * Each animation step assigns a new LatLng here instead of changing the existing one.
     */
    public LatLng position;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MarkerPosition)) return false;
        MarkerPosition that = (MarkerPosition) o;
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        throw null;
    }
}
