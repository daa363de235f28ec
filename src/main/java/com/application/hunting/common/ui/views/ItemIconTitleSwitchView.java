/*
 * Compound view that inflates a layout holding an icon and a title into itself. It keeps the icon
 * resource and the title text in fields mirrored onto those child views. Values come from XML
 * attributes at construction, and each setter updates both the field and its child view.
 */
package com.application.hunting.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.hunting.R;


public class ItemIconTitleSwitchView extends FrameLayout {
	public int iconSrc;
	public String titleText;

	public ImageView iconImageView;
	public TextView titleTextView;

	public ItemIconTitleSwitchView(Context context) {
		super(context);

		init(context, null);
	}

	public ItemIconTitleSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public ItemIconTitleSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	public final void init(Context context, AttributeSet attrs) {
		// Without attributes, as in the code-only constructor, iconSrc stays 0 and titleText stays
		// null.
		if (attrs != null) {
			// Indices 0 and 1 follow the attribute order of R.styleable.ItemIconTitleSwitchView.
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemIconTitleSwitchView, 0, 0);
			this.iconSrc = a.getResourceId(0, 0);
			this.titleText = a.getString(1);
			a.recycle();
		}

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this view. This has to happen before findViewById can
		// locate the child views that the setters later use.
		inflater.inflate(R.layout.item_icon_title_switch, this, true);

		this.iconImageView = (ImageView) findViewById(R.id.icon_image_view);
		this.iconImageView.setImageResource(this.iconSrc);

		this.titleTextView = (TextView) findViewById(R.id.title_text_view);
		this.titleTextView.setText(this.titleText);
	}

	public int getIconSrc() {
		return iconSrc;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setIconSrc(int iconSrc) {
		this.iconSrc = iconSrc;
		this.iconImageView.setImageResource(this.iconSrc);
		// A new icon or title can change both the drawing and the measured size, so the view is
		// redrawn and laid out again.
		invalidate();
		requestLayout();
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
		this.titleTextView.setText(this.titleText);
		invalidate();
		requestLayout();
	}
}
