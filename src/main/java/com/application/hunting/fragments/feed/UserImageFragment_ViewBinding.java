/*
 * Binds UserImageFragment's image view into its field and clears it on unbind. The fragment calls
 * unbind from onDestroyView.
 */
package com.application.hunting.fragments.feed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class UserImageFragment_ViewBinding implements Unbinder {
  public UserImageFragment target;

  public UserImageFragment_ViewBinding(UserImageFragment target, View source) {
    this.target = target;

    target.userImageView = Utils.findRequiredViewAsType(source, R.id.user_image_view, "field 'userImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserImageFragment target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
  }
}
