/*
 * Reacts to each animation frame by setting every feature's iconImage to the frame's name and
 * resubmitting the features, which is what makes the icons visibly change.
 */
package app.map.layer;

import android.animation.ValueAnimator;

import com.mapbox.geojson.Feature;

import app.markers.PulseAnimation;

public class ArrowAnimationListener implements PulseAnimation.FrameListener {
    public final AnimatedLayer layer;
    public ArrowAnimationListener(AnimatedLayer layer) {
        this.layer = layer;
    }
    @Override
    public void onFrameChanged(ValueAnimator valueAnimator, PulseAnimation.Frame frame) {
        for(Feature f : layer.features) {
            f.addStringProperty("iconImage", frame.name);
        }
        layer.updateFeatures(layer.features);
    }
}
