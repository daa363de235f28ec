package com.application.hunting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;

import c.c.c_2;

import com.application.hunting.R;

/**
 * Field-only binding for five views. Unbind nulls them so the fragment keeps no references to a
 * destroyed view.
 */
public class IconTitleDetailsFragment_ViewBinding implements Unbinder {
  public IconTitleDetailsFragment target;

  public IconTitleDetailsFragment_ViewBinding(IconTitleDetailsFragment target, View source) {
    this.target = target;

    target.iconImageView = c_2.d(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.titleTextView = c_2.d(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.detailsGridLayout = c_2.d(source, R.id.details_grid_layout, "field 'detailsGridLayout'", GridLayout.class);
    target.descriptionPlainTextView = c_2.d(source, R.id.description_plain_text_view, "field 'descriptionPlainTextView'", TextView.class);
    target.descriptionTextView = c_2.d(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IconTitleDetailsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.detailsGridLayout = null;
    target.descriptionPlainTextView = null;
    target.descriptionTextView = null;
  }
}
