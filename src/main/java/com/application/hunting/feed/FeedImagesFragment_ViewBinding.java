/*
 * Generated ButterKnife binding that fills FeedImagesFragment's view fields from its inflated
 * layout and nulls them again on unbind.
 */
package com.application.hunting.feed;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class FeedImagesFragment_ViewBinding implements Unbinder {
  public FeedImagesFragment target;

  public FeedImagesFragment_ViewBinding(FeedImagesFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id, so the field is never null after binding.
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.images_recycler_view, "field 'imagesRecyclerView'", UltimateRecyclerView.class);
    // Plain lookup with no check, so a layout without this id leaves the field null.
    target.loadingMoreView = source.findViewById(R.id.loading_more_view);
  }

  @Override
  public void unbind() {
    FeedImagesFragment target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesRecyclerView = null;
    target.loadingMoreView = null;
  }
}
