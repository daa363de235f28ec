/*
 * Binds the comment input of UpdateFeedCommentFragment into its field and clears it on unbind,
 * which may be called only once.
 */
package com.application.hunting.fragments.feed;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class UpdateFeedCommentFragment_ViewBinding implements Unbinder {
  public UpdateFeedCommentFragment target;

  public UpdateFeedCommentFragment_ViewBinding(UpdateFeedCommentFragment target, View source) {
    this.target = target;

    // A missing id or a view that is not an EditText fails here with the field name in the
    // message.
    target.feedUpdateCommentInput = Utils.findRequiredViewAsType(source, R.id.feedUpdateCommentInput, "field 'feedUpdateCommentInput'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateFeedCommentFragment target = this.target;
    // Nulling this.target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedUpdateCommentInput = null;
  }
}
