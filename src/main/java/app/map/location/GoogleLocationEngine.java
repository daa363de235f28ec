/*
 * Wraps the Mapbox best-available location engine and forwards filtered fixes to a
 * LocationListener. Configure the fields first: requestUpdates reads them to build the request.
 * requestUpdates delivers the last known location and then subscribes to updates on the main
 * looper, and both go through one LocationResultCallback. That callback drops fixes that arrive
 * sooner than fastestInterval after the last accepted one. When callback is set, it also keeps
 * only fused or gps fixes within the accuracy threshold.
 */
package app.map.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.map.location.LocationPriority;

import app.di.AppComponent;
import app.permissions.LocationPermission;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;

public class GoogleLocationEngine implements LocationEngine {

    public class LocationResultCallback implements LocationEngineCallback {

        /**
         * minTime is derived from fastestInterval by setFastestInterval and stays 0, meaning no
         * throttling, until then.
         */
        public long minTime = 0; // nanoseconds
        public Location lastLocation = null;

        @Override
        public void onSuccess(Object result) {
            LocationEngineResult locationResult = (LocationEngineResult) result;
            if(GoogleLocationEngine.this.listener != null) {
                Location before = lastLocation;
                Location location = locationResult.getLastLocation();
                // A fix is valid when there is no earlier accepted fix, when the fix is null, or
                // when at least minTime has elapsed. For example, with minTime 1,000,000,000 ns, a
                // fix 0.6 s after the last accepted one is dropped.
                boolean valid = before == null || location == null || (location.getElapsedRealtimeNanos() - before.getElapsedRealtimeNanos() >= minTime);
                if(valid) {
                    // Without a callback, every fix that passes the time check is forwarded,
                    // including a null fix. With a callback, a null fix is rejected because
                    // accurate stays false.
                    if(callback != null) {
                        // only accept fused or gps fixes within the accuracy threshold
                        AccuracyThreshold threshold = (AccuracyThreshold) callback;
                        boolean accurate = false;
                        if(location != null) {
                            String provider = location.getProvider().toLowerCase();
                            if(provider.equals("fused") || provider.equals("gps")) {
                                float accuracy = location.getAccuracy();
                                // An accuracy of 0 means the fix carries no accuracy estimate, so
                                // it is rejected. With a 50 m threshold, 30 m passes and 60 m is
                                // dropped.
                                if(accuracy > 0 && accuracy <= threshold.worstAccuracy) {
                                    accurate = true;
                                }
                            }
                        }
                        if(!accurate){
                            return;
                        }
                    }

                    // Only forwarded fixes update lastLocation, so the time throttle is measured
                    // from the last accepted fix.
                    lastLocation = location;
                    GoogleLocationEngine.this.listener.onLocationChanged(location);
                }
            }
        }

        @Override
        public void onFailure(Exception e) {

        }
    }

    //region Members
    @javax.inject.Inject public Context context;
    public LocationListener listener;
    public com.mapbox.android.core.location.LocationEngine locationClient;
    public LocationResultCallback resultCallback;
    public LocationPriority priority = LocationPriority.HIGH_ACCURACY;
    public int interval = 10000;
    /**
     * -1 marks fastestInterval and displacement as unset; requestUpdates then leaves them off the
     * request.
     */
    public int fastestInterval = -1;
    public float displacement = -1;
    public LocationOptions callback;
    //endregion

    //region Constructor
    public GoogleLocationEngine(LocationListener listener) {
        this.resultCallback = new LocationResultCallback();
        // The injected context field is filled by hand from the app component's context provider,
        // because the engine needs it right away.
        this.context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();
        this.locationClient = LocationEngineProvider.getBestLocationEngine(context);
        this.listener = listener;
    }
    //endregion

    //region Fastest interval
    public LocationEngine setFastestInterval(int fastestInterval) {
        if(fastestInterval < 0){
            throw new IllegalArgumentException("Argument 'fastestInterval' cannot be negative");
        }

        this.fastestInterval = fastestInterval;
        if(resultCallback != null) {
            // Milliseconds are converted to nanoseconds to match getElapsedRealtimeNanos; for
            // example, 1000 ms becomes 1,000,000,000 ns. The long literal keeps the multiplication
            // in long arithmetic.
            resultCallback.minTime = (long) (fastestInterval * 1000000L);
        }
        return this;
    }
    //endregion

    //region Native API
    @SuppressWarnings("MissingPermission")
    public void requestUpdates() {
        // Without location permission or a client, nothing is requested and no fix is delivered.
        if(this.locationClient != null && LocationPermission.isLocationGranted() ) {
            // The last known location goes through the same callback, so it is throttled and
            // filtered like a live update.
            this.locationClient.getLastLocation(this.resultCallback);

            LocationEngineRequest.Builder requestBuilder = new LocationEngineRequest.Builder(this.interval);
            requestBuilder.setPriority(this.priority.getMapboxLocationPriority());
            if(this.fastestInterval >= 0) {
                requestBuilder.setFastestInterval(this.fastestInterval);
            }
            if(this.displacement >= 0) {
                requestBuilder.setDisplacement(this.displacement);
            }
            this.locationClient.requestLocationUpdates(requestBuilder.build(), this.resultCallback, Looper.getMainLooper());
        }
    }

    public void removeUpdates() {
        if(this.locationClient != null){
            this.locationClient.removeLocationUpdates(this.resultCallback);
        }
    }
    //endregion

}
