/*
 * Connects HuntingReportInfoFragment's five bound fields to views in its inflated layout: the
 * constructor looks each up by id under the given root view and casts it, and unbind sets them all
 * back to null. Utils.findRequiredViewAsType throws an exception naming the field when a view is
 * missing or of the wrong type. A second unbind throws because the first one clears target.
 */
package com.application.hunting.team.reports;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class HuntingReportInfoFragment_ViewBinding implements Unbinder {
  public HuntingReportInfoFragment target;

  public HuntingReportInfoFragment_ViewBinding(HuntingReportInfoFragment target, View source) {
    this.target = target;

    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.hunting_report_title, "field 'reportTitle'", TextView.class);
    target.reportDateRange = Utils.findRequiredViewAsType(source, R.id.report_date_range, "field 'reportDateRange'", TextView.class);
    target.reportHuntType = Utils.findRequiredViewAsType(source, R.id.report_hunt_type, "field 'reportHuntType'", TextView.class);
    target.reportDesciption = Utils.findRequiredViewAsType(source, R.id.report_description, "field 'reportDesciption'", TextView.class);
    target.reportItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.report_items_recycler_view, "field 'reportItemsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HuntingReportInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTitle = null;
    target.reportDateRange = null;
    target.reportHuntType = null;
    target.reportDesciption = null;
    target.reportItemsRecyclerView = null;
  }
}
