/*
 * Red variant of the pulse frames. It uses the same names and order as the default set with red
 * drawables, so code keyed on frame names sees the same sequence.
 */
package app.markers;

import com.application.hunting.R;

import java.util.ArrayList;
import java.util.List;

public class RedPulseAnimation extends PulseAnimation {

    public RedPulseAnimation(long durationMillis, FrameListener listener) {
        super(durationMillis, listener);
    }

    /**
     * Runs inside the superclass constructor, so it uses no fields of this class.
     */
    public List<Frame> createFrames() {
        List<Frame> frames = new ArrayList<>();
        frames.add(new Frame("pulse_20", R.drawable.pulse_20_red));
        frames.add(new Frame("pulse_40", R.drawable.pulse_40_red));
        frames.add(new Frame("pulse_60", R.drawable.pulse_60_red));
        frames.add(new Frame("pulse_80", R.drawable.pulse_80_red));
        frames.add(new Frame("pulse_100", R.drawable.pulse_100_red));
        return frames;
    }
}
