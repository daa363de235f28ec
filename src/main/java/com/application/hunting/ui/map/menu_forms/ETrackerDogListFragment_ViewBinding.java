/*
 * Binds ETrackerDogListFragment's dog list view when constructed and clears it again on unbind,
 * nulling both the field and the held fragment.
 */
package com.application.hunting.ui.map.menu_forms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;

/**
 * Binds the dog list of ETrackerDogListFragment.
 */
public class ETrackerDogListFragment_ViewBinding implements Unbinder {
  public ETrackerDogListFragment target;

  public ETrackerDogListFragment_ViewBinding(ETrackerDogListFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the layout has no dogs_recycler_view or that view is not a
    // RecyclerView.
    target.dogsRecyclerView = Utils.findRequiredViewAsType(source, R.id.dogs_recycler_view, "field 'dogsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ETrackerDogListFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.dogsRecyclerView = null;
  }
}
