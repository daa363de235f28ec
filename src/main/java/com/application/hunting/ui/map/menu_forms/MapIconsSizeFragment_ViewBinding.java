/*
 * Binds a MapIconsSizeFragment to its layout and resources. The constructor assigns the recycler
 * view, routes debounced root-layout clicks to onButtonClick, and loads the two marker scale
 * arrays from the resources of the source view's context. unbind may run only once; it clears the
 * recycler view field and the click listener.
 */
package com.application.hunting.ui.map.menu_forms;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class MapIconsSizeFragment_ViewBinding implements Unbinder {
  public MapIconsSizeFragment target;

  public View rootLayoutView;

  public MapIconsSizeFragment_ViewBinding(final MapIconsSizeFragment target, View source) {
    this.target = target;

    target.mapIconsSizeRecyclerView = Utils.findRequiredViewAsType(source, R.id.map_icons_size_recycler_view, "field 'mapIconsSizeRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_map_icons_size_root_layout, "method 'onButtonClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both arrays are set while ButterKnife.bind runs in onViewCreated, so they are ready when
    // onViewCreated compares their lengths.
    target.markersScaleValueArray = res.obtainTypedArray(R.array.markers_scale_values);
    target.markersScaleStringArray = res.obtainTypedArray(R.array.markers_scale_strings);
  }

  @Override
  public void unbind() {
    MapIconsSizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mapIconsSizeRecyclerView = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
