/*
 * Looks up the two report views in an inflated layout and assigns them to a ReportFragment, then
 * clears them again on unbind. Lookups use findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type.
 */
package com.application.hunting.feed.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class ReportFragment_ViewBinding implements Unbinder {
  public ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    target.reasonsRecyclerView = Utils.findRequiredViewAsType(source, R.id.reasons_recycler_view, "field 'reasonsRecyclerView'", RecyclerView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A second unbind throws, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonsRecyclerView = null;
    target.questionTextView = null;
  }
}
