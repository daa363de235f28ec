/*
 * Binds the recycler view into TurnOffAppAfterFragment and sends debounced root-layout clicks to
 * its empty onButtonClick. It also loads the shut-off hours array from the resources of the source
 * view's context. unbind nulls the recycler view field and removes the click listener, but leaves
 * the array field in place. Calling unbind twice throws.
 */
package com.application.hunting.ui.map.menu_forms;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class TurnOffAppAfterFragment_ViewBinding implements Unbinder {
  public TurnOffAppAfterFragment target;

  public View rootLayoutView;

  @UiThread
  public TurnOffAppAfterFragment_ViewBinding(final TurnOffAppAfterFragment target, View source) {
    this.target = target;

    target.turnOffAfterRecyclerView = Utils.findRequiredViewAsType(source, R.id.turn_off_after_recycler_view, "field 'turnOffAfterRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_turn_off_app_after_root_layout, "method 'onButtonClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
    // The array is read through the source view's context, so its values follow that context's
    // resource configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.turnOffAfterArray = res.getIntArray(R.array.battery_shut_off_int_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOffAppAfterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turnOffAfterRecyclerView = null;

    // The root layout is reachable only through this saved reference, since the fragment has no
    // field for it.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
