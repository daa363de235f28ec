/*
 * A RelativeLayout that forces itself into a square. The side is the smaller of the two sizes from
 * the normal RelativeLayout measure pass.
 */
package com.application.hunting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure() must run first so that the measured size is available
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a view measured 300 wide by 200 high becomes 200 by 200.
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());

        setMeasuredDimension(min, min);

        // Writing into the layout params fixes the size in pixels for later layout passes,
        // replacing values such as match_parent.
        getLayoutParams().height = min;
        getLayoutParams().width = min;

    }
}
