package com.application.hunting.fragments.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import c.c.c_2;

import com.application.hunting.R;

/**
 * Fills the annotated view fields of PostFeedFragment from the inflated view and clears them again
 * in a().
 */
public class PostFeedFragment_ViewBinding implements Unbinder {
  public PostFeedFragment target;

  public PostFeedFragment_ViewBinding(PostFeedFragment target, View source) {
    this.target = target;

    target.postImagePreview = c_2.d(source, R.id.postImagePreview, "field 'postImagePreview'", ImageView.class);
    target.postDescription = c_2.d(source, R.id.postDescription, "field 'postDescription'", EditText.class);
  }

  @Override
  public void a() {
    PostFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postImagePreview = null;
    target.postDescription = null;
  }
}
