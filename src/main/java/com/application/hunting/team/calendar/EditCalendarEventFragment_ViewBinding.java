/*
 * Connects the event-editing fragment to its layout: the constructor looks up each required view
 * in `source`, stores it in the fragment's fields, and routes taps and focus changes to the
 * fragment's `onClick` and `onFocusChanged`. Views that get a listener are also kept in this
 * binder's own fields, so `unbind` can detach those listeners later. `unbind` clears the
 * fragment's fields and the binder's references, and it may run only once per binder.
 */
package com.application.hunting.team.calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class EditCalendarEventFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until `unbind`. `unbind` uses null here as its "already
   * unbound" marker.
   */
  public EditCalendarEventFragment target;

  /**
   * Each `...View` field keeps a view that has a listener attached, so `unbind` can remove it. The
   * two clear buttons have no fragment field, so these fields are their only references.
   */
  public View eventTitleView;

  public View startDateView;

  public View endDateView;

  public View rsvpDateView;

  public View rem2DateView;

  public View informationView;

  public View smsAllView;

  public View emailAllView;

  public View notSendAllView;

  public View clearEndDateView;

  public View clearRem2DateView;

  /**
   * Every id looked up here must exist in `source`. `findRequiredView` and `castView` throw with
   * the quoted description when a view is missing or has the wrong type, so a layout change fails
   * at bind time rather than at first use.
   */
  public EditCalendarEventFragment_ViewBinding(final EditCalendarEventFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message, where it names the field and
    // methods that needed this view.
    view = Utils.findRequiredView(source, R.id.event_title_edit_text, "field 'eventTitleEditText' and method 'onFocusChanged'");
    target.eventTitleEditText = Utils.castView(view, R.id.event_title_edit_text, "field 'eventTitleEditText'", EditText.class);
    eventTitleView = view;
    // The listener captures the constructor's `target` parameter rather than `this.target`, which
    // is why `unbind` must remove the listener and not just null the field.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged( v, hasFocus);
      }
    });
    // Each date field gets both a click listener and a focus listener, and all of them call the
    // same two fragment methods. The fragment has to tell the fields apart by `v.getId()`.
    view = Utils.findRequiredView(source, R.id.start_date_edit_text, "field 'startDateEditText', method 'onClick', and method 'onFocusChanged'");
    target.startDateEditText = Utils.castView(view, R.id.start_date_edit_text, "field 'startDateEditText'", EditText.class);
    startDateView = view;
    // `DebouncingOnClickListener` ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged( v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_edit_text, "field 'endDateEditText', method 'onClick', and method 'onFocusChanged'");
    target.endDateEditText = Utils.castView(view, R.id.end_date_edit_text, "field 'endDateEditText'", EditText.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged( v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsvp_date_edit_text, "field 'rsvpDateEditText', method 'onClick', and method 'onFocusChanged'");
    target.rsvpDateEditText = Utils.castView(view, R.id.rsvp_date_edit_text, "field 'rsvpDateEditText'", EditText.class);
    rsvpDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged( v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.rem2_date_edit_text, "field 'rem2DateEditText', method 'onClick', and method 'onFocusChanged'");
    target.rem2DateEditText = Utils.castView(view, R.id.rem2_date_edit_text, "field 'rem2DateEditText'", EditText.class);
    rem2DateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged( v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_edit_text, "field 'informationEditText' and method 'onFocusChanged'");
    target.informationEditText = Utils.castView(view, R.id.information_edit_text, "field 'informationEditText'", EditText.class);
    informationView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged( v, hasFocus);
      }
    });
    // These text views only display content and have no listener, so the fragment field is their
    // only reference.
    target.smsMessageTextView = Utils.findRequiredViewAsType(source, R.id.sms_message_text_view, "field 'smsMessageTextView'", TextView.class);
    target.errorEventTitleTextView = Utils.findRequiredViewAsType(source, R.id.error_event_title_text_view, "field 'errorEventTitleTextView'", TextView.class);
    target.errorStartDateTextView = Utils.findRequiredViewAsType(source, R.id.error_start_date_text_view, "field 'errorStartDateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_all_image_button, "field 'smsAllImageButton' and method 'onClick'");
    target.smsAllImageButton = Utils.castView(view, R.id.sms_all_image_button, "field 'smsAllImageButton'", ImageButton.class);
    smsAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_all_image_button, "field 'emailAllImageButton' and method 'onClick'");
    target.emailAllImageButton = Utils.castView(view, R.id.email_all_image_button, "field 'emailAllImageButton'", ImageButton.class);
    emailAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_send_all_image_button, "field 'notSendAllImageButton' and method 'onClick'");
    target.notSendAllImageButton = Utils.castView(view, R.id.not_send_all_image_button, "field 'notSendAllImageButton'", ImageButton.class);
    notSendAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    // The headers are bound as plain `View` because only visibility-level operations need them.
    // `findRequiredView` does no cast here.
    target.membersHeader = Utils.findRequiredView(source, R.id.members_header, "field 'membersHeader'");
    target.membersRecyclerView = Utils.findRequiredViewAsType(source, R.id.members_recycler_view, "field 'membersRecyclerView'", RecyclerView.class);
    target.guestsHeader = Utils.findRequiredView(source, R.id.guests_header, "field 'guestsHeader'");
    target.guestsRecyclerView = Utils.findRequiredViewAsType(source, R.id.guests_recycler_view, "field 'guestsRecyclerView'", RecyclerView.class);
    // The clear buttons are bound only for their click, and `onClick` sees them through
    // `v.getId()`.
    view = Utils.findRequiredView(source, R.id.clear_end_date_button, "method 'onClick'");
    clearEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_rem2_date_button, "method 'onClick'");
    clearRem2DateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick( v);
      }
    });
  }

  /**
   * A second call throws `IllegalStateException`, because the first call sets `target` to null
   * before doing anything else.
   */
  @Override
  public void unbind() {
    EditCalendarEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy, so any fragment
    // code that reads them after `unbind` gets null.
    target.eventTitleEditText = null;
    target.startDateEditText = null;
    target.endDateEditText = null;
    target.rsvpDateEditText = null;
    target.rem2DateEditText = null;
    target.informationEditText = null;
    target.smsMessageTextView = null;
    target.errorEventTitleTextView = null;
    target.errorStartDateTextView = null;
    target.smsAllImageButton = null;
    target.emailAllImageButton = null;
    target.notSendAllImageButton = null;
    target.membersHeader = null;
    target.membersRecyclerView = null;
    target.guestsHeader = null;
    target.guestsRecyclerView = null;

    // The holder fields are non-null here, because the constructor either assigned all of them or
    // threw before the binder existed.
    eventTitleView.setOnFocusChangeListener(null);
    eventTitleView = null;
    startDateView.setOnClickListener(null);
    startDateView.setOnFocusChangeListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView.setOnFocusChangeListener(null);
    endDateView = null;
    rsvpDateView.setOnClickListener(null);
    rsvpDateView.setOnFocusChangeListener(null);
    rsvpDateView = null;
    rem2DateView.setOnClickListener(null);
    rem2DateView.setOnFocusChangeListener(null);
    rem2DateView = null;
    informationView.setOnFocusChangeListener(null);
    informationView = null;
    smsAllView.setOnClickListener(null);
    smsAllView = null;
    emailAllView.setOnClickListener(null);
    emailAllView = null;
    notSendAllView.setOnClickListener(null);
    notSendAllView = null;
    clearEndDateView.setOnClickListener(null);
    clearEndDateView = null;
    clearRem2DateView.setOnClickListener(null);
    clearRem2DateView = null;
  }
}
