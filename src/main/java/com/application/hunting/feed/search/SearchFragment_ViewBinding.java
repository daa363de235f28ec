/*
 * Implements ButterKnife's binding for SearchFragment: the constructor finds each view by id in
 * the inflated layout, checks its type and stores it in the fragment's field, and unbind sets
 * those fields back to null once.
 */
package com.application.hunting.feed.search;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent or the view has another type; the quoted
   * field name is used in that error.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.users_and_groups_search_view, "field 'searchView'", SearchView.class);
    target.searchObjectsRadioGroup = Utils.findRequiredViewAsType(source, R.id.search_objects_radio_group, "field 'searchObjectsRadioGroup'", RadioGroup.class);
    target.searchFieldsRadioGroup = Utils.findRequiredViewAsType(source, R.id.search_fields_radio_group, "field 'searchFieldsRadioGroup'", RadioGroup.class);
    target.nameRadioButton = Utils.findRequiredViewAsType(source, R.id.name_radio_button, "field 'nameRadioButton'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.found_objects_recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchObjectsRadioGroup = null;
    target.searchFieldsRadioGroup = null;
    target.nameRadioButton = null;
    target.recyclerView = null;
  }
}
