/*
 * Supplies the default five pulse frames. PulseAnimation animates the index from 0 to the last
 * frame, so list order is playback order.
 */
package app.markers;

import com.application.hunting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of pulse animation
 */
public class DefaultPulseAnimation extends PulseAnimation {

    public DefaultPulseAnimation(long durationMillis, FrameListener listener) {
        super(durationMillis, listener);
    }

    /**
     * Called from the PulseAnimation constructor before this subclass's constructor body runs, so
     * it must not rely on subclass fields.
     */
    public List<Frame> createFrames() {
        List<Frame> frames = new ArrayList<>();
        frames.add(new Frame("pulse_20", R.drawable.pulse_20));
        frames.add(new Frame("pulse_40", R.drawable.pulse_40));
        frames.add(new Frame("pulse_60", R.drawable.pulse_60));
        frames.add(new Frame("pulse_80", R.drawable.pulse_80));
        frames.add(new Frame("pulse_100", R.drawable.pulse_100));
        return frames;
    }
}
