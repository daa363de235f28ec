/*
 * Wraps another drawable and pins it to a fixed size: the constructor sets the wrapped bounds to
 * width by height from the origin, and the intrinsic width and height are read back from those
 * bounds. Drawing, alpha, color filter, opacity, state and tint are passed through to the wrapped
 * drawable; bounds, state, tint and state jumps also go to the base class so the wrapper's own
 * fields match.
 */
package app.image.picker;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class BoundedDrawable extends Drawable {
    public final Drawable wrapped;

    public BoundedDrawable (Drawable wrapped, int width, int height) {
        this.wrapped = wrapped;
        // Example: wrapping a drawable with width 48 and height 32 makes both this wrapper and the
        // wrapped drawable report 48 by 32, whatever the wrapped drawable's own intrinsic size.
        this.wrapped.setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public int getAlpha() {
        return wrapped.getAlpha();
    }

    @Override
    public ColorFilter getColorFilter() {
        return wrapped.getColorFilter();
    }

    @Override
    public ConstantState getConstantState() {
        return wrapped.getConstantState();
    }

    @Override
    public int getIntrinsicHeight() {
        // Read from the current bounds rather than the wrapped intrinsic height, so a later
        // setBounds(0, 10, 60, 40) changes it to 30.
        return wrapped.getBounds().height();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getBounds().width();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        wrapped.jumpToCurrentState();
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        wrapped.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    @Override
    public boolean setState(int[] stateSet) {
        super.setState(stateSet);
        return wrapped.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        super.setTint(tintColor);
        wrapped.setTint(tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        super.setTintList(tint);
        wrapped.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        super.setTintMode(tintMode);
        wrapped.setTintMode(tintMode);
    }
}
