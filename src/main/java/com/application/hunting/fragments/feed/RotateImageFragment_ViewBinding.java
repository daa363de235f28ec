/*
 * Binds the two views of RotateImageFragment from an inflated layout into its fields and clears
 * them on unbind. The constructor needs a view hierarchy that contains both ids, and unbind may be
 * called only once.
 */
package com.application.hunting.fragments.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class RotateImageFragment_ViewBinding implements Unbinder {
  public RotateImageFragment target;

  public RotateImageFragment_ViewBinding(RotateImageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has a different type.
    target.rotateImageView = Utils.findRequiredViewAsType(source, R.id.rotateImageView, "field 'rotateImageView'", ImageView.class);
    target.rotateTextView = Utils.findRequiredViewAsType(source, R.id.rotateTextView, "field 'rotateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RotateImageFragment target = this.target;
    // Clearing this.target before nulling the fields makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateImageView = null;
    target.rotateTextView = null;
  }
}
