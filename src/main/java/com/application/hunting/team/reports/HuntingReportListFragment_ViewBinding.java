/*
 * Binds the report list fragment's RecyclerView by id and clears that field on unbind; a missing
 * id fails construction, and a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.application.hunting.team.reports;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class HuntingReportListFragment_ViewBinding implements Unbinder {
  public HuntingReportListFragment target;

  public HuntingReportListFragment_ViewBinding(HuntingReportListFragment target, View source) {
    this.target = target;

    target.huntingReportsRecyclerView = Utils.findRequiredViewAsType(source, R.id.reports_list_recycler_view, "field 'huntingReportsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HuntingReportListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huntingReportsRecyclerView = null;
  }
}
