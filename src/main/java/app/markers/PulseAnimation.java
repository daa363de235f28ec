package app.markers;

import android.animation.ValueAnimator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Animation frames to animate pulse effect. Implementations provide the frames, e.g. of
 * different colors.
 */
public abstract class PulseAnimation {

    /**
     * Animator that cycles through the frames
     */
    public final ValueAnimator animator;

    public final List<Frame> frames;

    /**
     * Weak, so the animation does not keep its listener alive; updates are dropped once it is
     * collected.
     */
    public WeakReference<FrameListener> listenerRef;

    /**
     * The animation frame that was received just recently
     */
    public int currentFrame = -1;

    /**
     * When you create a new Pulse Animation object the animator is created instantly
     *
     * @param durationMillis animation duration in milliseconds, must be positive
     * @param listener listener of an object that implements FrameListener interface
     */
    public PulseAnimation(long durationMillis, FrameListener listener) {
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("Argument 'animationDuration' must be a positive number.");
        }
        this.durationMillis = durationMillis;
        listenerRef = new WeakReference<>(listener);

        // createFrames runs inside this constructor, before subclass fields are initialised.
        frames = createFrames();

        ValueAnimator animator = new ValueAnimator();
        // Animates from 0 to the last frame index, looping forever; frames needs at least one
        // entry.
        animator.setObjectValues(0, frames.size() - 1);
        animator.setDuration(durationMillis);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> {
            int frame = (Integer) animation.getAnimatedValue();
            // The listener fires only when the integer frame index changes, not on every animator
            // tick.
            if (currentFrame != frame) {
                currentFrame = frame;
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onFrameChanged(animation, frames.get(currentFrame));
                }
            }
        });
        this.animator = animator;
    }

    public abstract List<Frame> createFrames();

    public long durationMillis;

    public static class Frame {
        public String name;
        public int drawableRes;

        public Frame(String name, int drawableRes) {
            this.name = name;
            this.drawableRes = drawableRes;
        }
    }

    public interface FrameListener {
        void onFrameChanged(ValueAnimator animation, Frame frame);
    }
}
