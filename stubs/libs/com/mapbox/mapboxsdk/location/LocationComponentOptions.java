// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. How the location puck would be drawn, kept as values.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

/**
 * builder(context) ignores the context and starts from fixed defaults, where the SDK reads its
 * defaults from its own style resource. Only three of the SDK's styling options exist.
 */
public final class LocationComponentOptions {
    private final boolean accuracyAnimationEnabled;
    private final boolean pulseEnabled;
    private final float elevation;

    LocationComponentOptions(Builder builder) {
        this.accuracyAnimationEnabled = builder.accuracyAnimationEnabled;
        this.pulseEnabled = builder.pulseEnabled;
        this.elevation = builder.elevation;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public boolean accuracyAnimationEnabled() {
        return accuracyAnimationEnabled;
    }

    public boolean pulseEnabled() {
        return pulseEnabled;
    }

    public float elevation() {
        return elevation;
    }

    public static final class Builder {
        private boolean accuracyAnimationEnabled = true;
        private boolean pulseEnabled;
        private float elevation = 4;

        Builder() {
        }

        public Builder accuracyAnimationEnabled(boolean accuracyAnimationEnabled) {
            this.accuracyAnimationEnabled = accuracyAnimationEnabled;
            return this;
        }

        public Builder pulseEnabled(boolean pulseEnabled) {
            this.pulseEnabled = pulseEnabled;
            return this;
        }

        public Builder elevation(float elevation) {
            if (elevation < 0f) {
                throw new IllegalArgumentException("Invalid shadow size " + elevation + ". Must be >= 0");
            }
            this.elevation = elevation;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
