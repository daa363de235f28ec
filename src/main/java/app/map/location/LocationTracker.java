/*
 * Creates and configures the app's location engine once. Fixes flow from a GoogleLocationEngine
 * through a LocationCallbackAdapter to the shared holder and event bus. The tracker itself does
 * not call requestUpdates.
 */
package app.map.location;

import com.application.hunting.map.location.LocationPriority;

public class LocationTracker {

    //region Members
    public LocationEngine locationEngine = null;
    //endregion

    //region Constructors
    public LocationTracker(){
        initLocationEngine();
    }
    //endregion

    //region Setup
    public void initLocationEngine() {
        // The guard keeps repeated calls from replacing an engine that already exists.
        if(!hasLocationEngine()) {
            // Setup location client
            LocationEngine.LocationListener listener = new LocationCallbackAdapter(this);
            GoogleLocationEngine engine = new GoogleLocationEngine(listener);
            this.locationEngine  = engine; // save instance

            LocationPriority priority = LocationPriority.HIGH_ACCURACY;
            if(priority == null){
                throw new IllegalArgumentException("Argument 'priority' cannot be null");
            }
            engine.priority = priority;
            engine.interval = 5000; // milliseconds
            // The setter is used instead of the field, so the engine's throttle is also set: 1000
            // ms becomes 1,000,000,000 ns.
            engine.setFastestInterval(1000); // milliseconds
            engine.displacement = 5.0f; // meters
            // With a 50 m threshold, fixes from providers other than fused or gps, and fixes less
            // accurate than 50 m, are dropped.
            engine.callback = new AccuracyThreshold(50.0f); // meters
        }
    }
    //endregion

    //region Properties
    public boolean hasLocationEngine(){
        return this.locationEngine != null;
    }
    //endregion

}
