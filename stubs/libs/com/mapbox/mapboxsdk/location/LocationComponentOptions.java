// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. How the location puck would be drawn, kept as values.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public final class LocationComponentOptions {
    private final float accuracyAlpha;
    private final Boolean accuracyAnimationEnabled;
    private final Boolean compassAnimationEnabled;
    private final Boolean pulseEnabled;

    LocationComponentOptions(Builder builder) {
        this.accuracyAlpha = builder.accuracyAlpha;
        this.accuracyAnimationEnabled = builder.accuracyAnimationEnabled;
        this.compassAnimationEnabled = builder.compassAnimationEnabled;
        this.pulseEnabled = builder.pulseEnabled;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public float accuracyAlpha() {
        return accuracyAlpha;
    }

    public Boolean accuracyAnimationEnabled() {
        return accuracyAnimationEnabled;
    }

    public Boolean compassAnimationEnabled() {
        return compassAnimationEnabled;
    }

    public Boolean pulseEnabled() {
        return pulseEnabled;
    }

    public static final class Builder {
        private float accuracyAlpha = 0.15f;
        private Boolean accuracyAnimationEnabled = Boolean.TRUE;
        private Boolean compassAnimationEnabled = Boolean.TRUE;
        private Boolean pulseEnabled = Boolean.FALSE;

        Builder() {
        }

        public Builder accuracyAlpha(float accuracyAlpha) {
            this.accuracyAlpha = accuracyAlpha;
            return this;
        }

        public Builder accuracyAnimationEnabled(Boolean accuracyAnimationEnabled) {
            this.accuracyAnimationEnabled = accuracyAnimationEnabled;
            return this;
        }

        public Builder compassAnimationEnabled(Boolean compassAnimationEnabled) {
            this.compassAnimationEnabled = compassAnimationEnabled;
            return this;
        }

        public Builder pulseEnabled(Boolean pulseEnabled) {
            this.pulseEnabled = pulseEnabled;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
