/*
 * Holds the worst location accuracy, compared against Location.getAccuracy and so in meters, that
 * a location filter will accept.
 */
package app.map.location;

/**
 * Threshold helper
 */
public class AccuracyThreshold implements LocationEngine.LocationOptions {

    //region Members
    public final float worstAccuracy;
    //endregion

    //region Constructors
    public AccuracyThreshold() {
        // The default threshold is 25 meters.
        this.worstAccuracy = 25f;
    }

    public AccuracyThreshold(float worstAccuracy) {
        // Zero and negative thresholds are rejected, since no real accuracy value could pass them.
        if( worstAccuracy <= 0 ) {
            throw new IllegalArgumentException("Argument 'worstAccuracy' must be greater than 0");
        }

        this.worstAccuracy = worstAccuracy;
    }
    //endregion

}
