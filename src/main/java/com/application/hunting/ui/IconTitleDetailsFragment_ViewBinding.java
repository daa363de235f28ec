/*
 * Binds IconTitleDetailsFragment's five view fields to the views with the matching ids in source,
 * checking each view's type, and clears them in unbind(). Only fields are bound here, with no
 * click listeners; the grid's field taps are wired by the fragment itself in showData. A missing
 * or mistyped view throws at bind time rather than leaving a null field.
 */
package com.application.hunting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class IconTitleDetailsFragment_ViewBinding implements Unbinder {
  public IconTitleDetailsFragment target;

  public IconTitleDetailsFragment_ViewBinding(IconTitleDetailsFragment target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.detailsGridLayout = Utils.findRequiredViewAsType(source, R.id.details_grid_layout, "field 'detailsGridLayout'", GridLayout.class);
    target.descriptionPlainTextView = Utils.findRequiredViewAsType(source, R.id.description_plain_text_view, "field 'descriptionPlainTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IconTitleDetailsFragment target = this.target;
    // unbind() is one-shot: this.target is nulled right after the check, so any second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.detailsGridLayout = null;
    target.descriptionPlainTextView = null;
    target.descriptionTextView = null;
  }
}
