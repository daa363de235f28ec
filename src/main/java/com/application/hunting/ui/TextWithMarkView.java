/*
 * A compound view that pairs a main text with a separate mark text, both sharing one size, style
 * and color. Attributes are read in init and applied to the two inflated TextViews. The setters
 * for shared properties update both views so they stay matched, while setText and setMark each
 * change only their own view. Without attributes, the size and color stay 0.
 */
package com.application.hunting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.application.hunting.R;


public class TextWithMarkView extends FrameLayout {
    public String text;
    public String mark;
    public float textSize;
    public int textStyle;
    public int textColor;
    public TextView textView, markView;

    public TextWithMarkView(Context context) {
        super(context);
        init(context, null);
    }

    public TextWithMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextWithMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The indices are positions in the R.styleable.TextWithMarkView array and must
            // match its order.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextWithMarkView, 0, 0);
            // Defaults when attributes are absent: the S text size, Typeface.NORMAL and black.
            float defaultTextSize = context.getResources().getDimension(R.dimen.s_text_size);
            text = typedArray.getString(3);
            mark = typedArray.getString(2);
            textSize = typedArray.getDimension(0, defaultTextSize);
            // textStyle holds a Typeface style constant and is later passed as the style argument
            // of setTypeface.
            textStyle = typedArray.getInt(1, Typeface.NORMAL);
            textColor = typedArray.getColor(4, Color.BLACK);
            typedArray.recycle();
        }

        //Inflate the layout of the Control
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become direct children of this
        // FrameLayout and can be found with findViewById.
        inflater.inflate(R.layout.view_text_with_mark, this, true);

        textView = findViewById(R.id.text_text_view);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Passing the view's current typeface keeps its font family and applies only the style.
        textView.setTypeface(textView.getTypeface(), textStyle);
        textView.setTextColor(textColor);

        markView = findViewById(R.id.mark_text_view);
        markView.setText(mark);
        // The mark uses the same pixel size and style as the main text so the two read as one
        // line.
        markView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        markView.setTypeface(markView.getTypeface(), textStyle);
        markView.setTextColor(textColor);
    }

    public String getMark() {
        return mark;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setMark(String mark) {
        this.mark = mark;
        markView.setText(mark);
        this.invalidate();
        this.requestLayout();
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
        this.invalidate();
        this.requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
        markView.setTextColor(textColor);
        this.invalidate();
        this.requestLayout();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.invalidate();
        this.requestLayout();
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        // A typeface with the requested style is built from each view's current one, so the family
        // is kept while the style changes.
        textView.setTypeface(Typeface.create(textView.getTypeface(), textStyle), textStyle);
        markView.setTypeface(Typeface.create(markView.getTypeface(), textStyle), textStyle);
        this.invalidate();
        this.requestLayout();
    }
}
