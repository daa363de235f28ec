/*
 * Wraps the four Mapbox location-request priorities as an enum; getMapboxLocationPriority yields
 * the LocationEngineRequest constant to hand to the Mapbox location engine.
 */
package com.application.hunting.map.location;

import com.mapbox.android.core.location.LocationEngineRequest;

public enum LocationPriority {
    HIGH_ACCURACY(LocationEngineRequest.PRIORITY_HIGH_ACCURACY),
    BALANCED_POWER_ACCURACY(LocationEngineRequest.PRIORITY_BALANCED_POWER_ACCURACY),
    LOW_POWER(LocationEngineRequest.PRIORITY_LOW_POWER),
    NO_POWER(LocationEngineRequest.PRIORITY_NO_POWER);

    private final int mapboxLocationPriority;

    LocationPriority(int mapboxLocationPriority) {
        this.mapboxLocationPriority = mapboxLocationPriority;
    }

    public int getMapboxLocationPriority() {
        return mapboxLocationPriority;
    }
}
