/*
 * Binds the today-report fragment's RecyclerView by id and sets a click listener on the root
 * layout. That layout is kept in rootLayoutView so unbind can remove the listener.
 */
package com.application.hunting.team.reports;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class TodayReportListFragment_ViewBinding implements Unbinder {
  public TodayReportListFragment target;

  public View rootLayoutView;

  public TodayReportListFragment_ViewBinding(final TodayReportListFragment target, View source) {
    this.target = target;

    View view;
    target.reportsRecyclerView = Utils.findRequiredViewAsType(source, R.id.reports_recycler_view, "field 'reportsRecyclerView'", RecyclerView.class);
    // The root layout id is required as well; a layout without it fails construction.
    view = Utils.findRequiredView(source, R.id.fragment_reports_root_layout, "method 'onButtonClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click handler does nothing beyond requiring a bound target
        if (target == null) {
          throw null;
        }
      }
    });
  }

  @Override
  public void unbind() {
    TodayReportListFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportsRecyclerView = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
