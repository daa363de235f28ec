/*
 * Connects CalendarEventFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id in the given view and assigns the result to
 * the matching field. unbind sets those same fields back to null and can succeed only once.
 */
package com.application.hunting.team.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class CalendarEventFragment_ViewBinding implements Unbinder {
  public CalendarEventFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing or has the wrong type, naming the field in
   * its message, so the layout ids and the fields must stay in step.
   */
  public CalendarEventFragment_ViewBinding(CalendarEventFragment target, View source) {
    this.target = target;

    target.dateLabelTextView = Utils.findRequiredViewAsType(source, R.id.dateLabelTextView, "field 'dateLabelTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.rsvpLabelTextView = Utils.findRequiredViewAsType(source, R.id.rsvpLabelTextView, "field 'rsvpLabelTextView'", TextView.class);
    target.rsvpTextView = Utils.findRequiredViewAsType(source, R.id.rsvpTextView, "field 'rsvpTextView'", TextView.class);
    target.rem2LabelTextView = Utils.findRequiredViewAsType(source, R.id.rem2LabelTextView, "field 'rem2LabelTextView'", TextView.class);
    target.rem2TextView = Utils.findRequiredViewAsType(source, R.id.rem2TextView, "field 'rem2TextView'", TextView.class);
    target.infoLabelTextView = Utils.findRequiredViewAsType(source, R.id.infoLabelTextView, "field 'infoLabelTextView'", TextView.class);
    target.informationTextView = Utils.findRequiredViewAsType(source, R.id.informationTextView, "field 'informationTextView'", TextView.class);
    target.invitationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.calendarInvitationsRecyclerView, "field 'invitationsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalendarEventFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws, and each binding must be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateLabelTextView = null;
    target.dateTextView = null;
    target.rsvpLabelTextView = null;
    target.rsvpTextView = null;
    target.rem2LabelTextView = null;
    target.rem2TextView = null;
    target.infoLabelTextView = null;
    target.informationTextView = null;
    target.invitationsRecyclerView = null;
  }
}
