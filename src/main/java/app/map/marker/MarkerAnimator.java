/*
 * Moves marker positions between two points over time. The animations map pairs each
 * MarkerPosition with an Animation. Each handler message recomputes every position from the
 * current uptime clock.
 */
package app.map.marker;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple marker position change animator.
 */
public class MarkerAnimator {

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            long start = SystemClock.uptimeMillis();

            for (MarkerPosition markerPosition : animations.keySet()) {
                Animation animation = animations.get(markerPosition);

                // Elapsed time uses SystemClock.uptimeMillis, so startTime must be set from that
                // same clock.
                long elapsed = start - animation.startTime;

                // A start time not yet reached pins the position at the origin.
                if (elapsed <= 0) {
                    markerPosition.position = animation.from;
                } else if (elapsed >= animation.duration) {
                    markerPosition.position = animation.to;
                } else {
                    // With duration 400 and elapsed 100 the fraction is 0.25. A linear
                    // interpolator keeps t at 0.25, so latitude 10 to 20 gives 12.5.
                    float t = animation.interpolator.getInterpolation(elapsed / (float) animation.duration);
                    markerPosition.position = new LatLng(
                                    animation.from.latitude * (1 - t) + animation.to.latitude * t,
                                    animation.from.longitude * (1 - t) + animation.to.longitude * t
                            );
                }
                throw null;
            }

            if (animations.size() > 0) {
                handler.sendEmptyMessage(0);
            }

            return true;
        }
    });

    public Map<MarkerPosition, Animation> animations = new HashMap<>();

    /**
     * Endpoints, a start time on the uptime clock, a duration in milliseconds, and the easing
     * curve applied to the elapsed fraction.
     */
    public static class Animation {

        public LatLng from;
        public LatLng to;
        public long startTime;
        public long duration;
        public Interpolator interpolator;
    }


}
