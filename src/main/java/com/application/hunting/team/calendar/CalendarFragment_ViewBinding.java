/*
 * Binds CalendarFragment's views from an inflated layout, wires both buttons to its onClick, and
 * undoes all of it on unbind. The constructor fills the target's fields, and ButterKnife's Utils
 * throw if a required view is missing or has another type. The button views are kept so unbind can
 * remove their listeners. Unbinding works once; a second call throws because the target is already
 * cleared.
 */
package com.application.hunting.team.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  public CalendarFragment target;

  public View todayButtonView;

  public View createEventButtonView;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    target.calendarOptionsContainer = Utils.findRequiredViewAsType(source, R.id.calendarOptionsContainer, "field 'calendarOptionsContainer'", ViewGroup.class);
    // Each button is looked up once, cast for its field, and kept so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.todayButton, "field 'todayButton' and method 'onClick'");
    target.todayButton = Utils.castView(view, R.id.todayButton, "field 'todayButton'", Button.class);
    todayButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createEventButton, "field 'createEventButton' and method 'onClick'");
    target.createEventButton = Utils.castView(view, R.id.createEventButton, "field 'createEventButton'", Button.class);
    createEventButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSelectedDate = Utils.findRequiredViewAsType(source, R.id.txtSelectedDate, "field 'txtSelectedDate'", TextView.class);
    target.eventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.calendarEventsRecyclerView, "field 'eventsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any repeat call reaches the exception above.
    this.target = null;

    target.calendarOptionsContainer = null;
    target.todayButton = null;
    target.createEventButton = null;
    target.txtSelectedDate = null;
    target.eventsRecyclerView = null;

    // Removing the listeners drops the anonymous classes' references back to the fragment.
    todayButtonView.setOnClickListener(null);
    todayButtonView = null;
    createEventButtonView.setOnClickListener(null);
    createEventButtonView = null;
  }
}
