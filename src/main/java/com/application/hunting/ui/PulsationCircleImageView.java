/*
 * An image view that, while enabled is true, draws a faint red circle behind its image. The
 * circle's radius moves back and forth between about 20 and 50 pixels, and the view redraws itself
 * every frame to animate the pulse.
 */
package com.application.hunting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.application.hunting.R;

public class PulsationCircleImageView extends AppCompatImageView {

    public Boolean enabled = false, growing = false;
    public float radius;
    public Paint paint;

    public PulsationCircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public PulsationCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.red));
        // The alpha is set after setColor because setColor replaces the whole ARGB value, alpha
        // included. A value of 50 out of 255 keeps the circle faint.
        paint.setAlpha(50);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (enabled) {
            // Direction flips only at the bounds: at 50 or more the circle starts shrinking, and
            // at 20 or less it grows again. Between the bounds, growing keeps its last value.
            // Starting from radius 0 it grows 0.5 per frame, so it reaches 50 after 100 frames.
            if (radius >= 50f) {
                growing = true;
            } else if (radius <= 20f) {
                growing = false;
            }
            canvas.drawCircle(width / 2, height / 2, radius, paint);
            radius = (growing) ? radius - 0.5f : radius + 0.5f;
            // Scheduling another draw from inside onDraw keeps the animation running for as long
            // as enabled stays true.
            invalidate();
        }
        super.onDraw(canvas);
    }

}
