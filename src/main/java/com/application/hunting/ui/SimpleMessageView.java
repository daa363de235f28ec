/*
 * A compound view that shows a title and a subtitle inflated from a layout. Text, size and color
 * come from XML attributes with resource defaults and are applied once to the two inner TextViews
 * in init. After that, each setter updates both the stored field and its matching TextView, and
 * the getters return the stored fields. When the view is built from code without attributes, the
 * fields keep their Java defaults (null text, size 0, color 0), and those are what get applied.
 */
package com.application.hunting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.hunting.R;


public class SimpleMessageView extends RelativeLayout {
    public String titleText;
    public String subTitleText;
    public float titleTextSize;
    public float subTitleTextSize;
    public int titleTextColor;
    public int subTitleTextColor;
    public TextView titleView, subTitleView;

    public SimpleMessageView(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor calls this method; the setters rely on titleView and subTitleView, which
     * are assigned only here.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The numeric indices are positions in the R.styleable.SimpleMessageView array and
            // must follow its order.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleMessageView, 0, 0);
            // These defaults are used when an attribute is absent: the XL size for the title, the
            // M size for the subtitle, and one shared off-black color for both.
            float defaultTitleTextSize = context.getResources().getDimension(R.dimen.xl_text_size);
            float defaultSubTitleTextSize = context.getResources().getDimension(R.dimen.m_text_size);
            int defaultTitleAndSubTitleTextColor = context.getResources().getColor(R.color.off_black);
            try {
                titleText = typedArray.getString(3);
                subTitleText = typedArray.getString(0);
                titleTextSize = typedArray.getDimension(5, defaultTitleTextSize);
                subTitleTextSize = typedArray.getDimension(2, defaultSubTitleTextSize);
                titleTextColor = typedArray.getColor(4, defaultTitleAndSubTitleTextColor);
                subTitleTextColor = typedArray.getColor(1, defaultTitleAndSubTitleTextColor);
            } finally {
                typedArray.recycle();
            }
        }

        //Inflate the layout of the Control
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's children are added directly under this
        // RelativeLayout, so findViewById on this view finds them.
        inflater.inflate(R.layout.simple_message, this, true);
        titleView = findViewById(R.id.titleTextView);
        subTitleView = findViewById(R.id.subTitleTextView);
        titleView.setText(titleText);
        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setTextColor(titleTextColor);
        subTitleView.setText(subTitleText);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
        subTitleView.setTextColor(subTitleTextColor);
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public int getSubTitleTextColor() {
        return subTitleTextColor;
    }

    public float getSubTitleTextSize() {
        return subTitleTextSize;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Each setter keeps the field and the view in sync. It then redraws and re-measures, because
     * new text or styling can change the view's size.
     */
    public void setSubTitleText(String text) {
        subTitleText = text;
        subTitleView.setText(text);
        this.invalidate();
        this.requestLayout();
    }

    public void setSubTitleTextColor(int color) {
        subTitleTextColor = color;
        subTitleView.setTextColor(color);
        this.invalidate();
        this.requestLayout();
    }

    /**
     * The size is taken as pixels, the same unit used for the attribute values.
     */
    public void setSubTitleTextSize(float size) {
        subTitleTextSize = size;
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
        this.invalidate();
        this.requestLayout();
    }

    public void setTitleText(String text) {
        titleText = text;
        titleView.setText(text);
        this.invalidate();
        this.requestLayout();
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
        titleView.setTextColor(color);
        this.invalidate();
        this.requestLayout();
    }

    public void setTitleTextSize(float size) {
        titleTextSize = size;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        this.invalidate();
        this.requestLayout();
    }
}
