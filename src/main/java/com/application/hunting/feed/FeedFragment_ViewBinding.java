/*
 * Fills FeedFragment's four view fields from the inflated view and sets them back to null on
 * unbind.
 */
package com.application.hunting.feed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class FeedFragment_ViewBinding implements Unbinder {
  public FeedFragment target;

  /**
   * Each lookup throws, naming the field, when the id is missing or the view has another type. The
   * layout must therefore contain all four views.
   */
  public FeedFragment_ViewBinding(FeedFragment target, View source) {
    this.target = target;

    target.feedScrollView = Utils.findRequiredViewAsType(source, R.id.feedScrollView, "field 'feedScrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feedFragmentRecyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
    target.scrollToTopFAB = Utils.findRequiredViewAsType(source, R.id.feedScrollToTopFAB, "field 'scrollToTopFAB'", FloatingActionButton.class);
    target.loadingMoreView = Utils.findRequiredViewAsType(source, R.id.loadingMoreView, "field 'loadingMoreView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedFragment target = this.target;
    // Clearing target first means a second unbind throws instead of silently clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedScrollView = null;
    target.recyclerView = null;
    target.scrollToTopFAB = null;
    target.loadingMoreView = null;
  }
}
