/*
 * Generated ButterKnife binding for FeedLikersFragment. It fills the recycler view field and
 * attaches a debouncing click listener to the root view, and it keeps that root in fragmentView so
 * that unbind can remove the listener again.
 */
package com.application.hunting.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class FeedLikersFragment_ViewBinding implements Unbinder {
  public FeedLikersFragment target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  public View fragmentView;

  public FeedLikersFragment_ViewBinding(final FeedLikersFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id, so the recycler view is always set after binding.
    target.readersRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_likers_recycler_view, "field 'readersRecyclerView'", RecyclerView.class);
    View view;
    // Required lookup that throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.fragment_feed_likers, "method 'onButtonClick'");
    fragmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      }
    });
  }

  @Override
  public void unbind() {
    FeedLikersFragment target = this.target;
    // Once the first unbind clears target, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readersRecyclerView = null;

    // Removing the listener before dropping the reference keeps the view from pointing back at the
    // binding.
    fragmentView.setOnClickListener(null);
    fragmentView = null;
  }
}
