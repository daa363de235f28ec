/*
 * Binds BigImageFragment's image view and routes debounced clicks on the fragment's root layout to
 * onButtonClick. The root view is kept so that unbind can remove that listener. A missing id
 * throws at bind time, and calling unbind twice throws IllegalStateException.
 */
package com.application.hunting.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class BigImageFragment_ViewBinding implements Unbinder {
  public BigImageFragment target;

  public View rootLayoutView;

  public BigImageFragment_ViewBinding(final BigImageFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.big_image_view, "field 'imageView'", ImageView.class);
    // The root layout gets no field in the fragment; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.fragment_big_image_root_layout, "method 'onButtonClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BigImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
