/*
 * Both views are required, so binding a layout that lacks either one throws; after unbind both
 * fields are null, and the fragment triggers that in onDestroy.
 */
package com.application.hunting.fragments.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

/**
 * Fills the annotated view fields of PostFeedFragment from the inflated view and clears them again
 * in unbind().
 */
public class PostFeedFragment_ViewBinding implements Unbinder {
  public PostFeedFragment target;

  public PostFeedFragment_ViewBinding(PostFeedFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of the expected type.
    target.postImagePreview = Utils.findRequiredViewAsType(source, R.id.postImagePreview, "field 'postImagePreview'", ImageView.class);
    target.postDescription = Utils.findRequiredViewAsType(source, R.id.postDescription, "field 'postDescription'", EditText.class);
  }

  @Override
  public void unbind() {
    PostFeedFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postImagePreview = null;
    target.postDescription = null;
  }
}
