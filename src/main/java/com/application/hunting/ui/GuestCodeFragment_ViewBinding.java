/*
 * Binds GuestCodeFragment's six digit fields to the views with the matching ids in source, casting
 * each one to EditText, and unbind() clears them again. findRequiredViewAsType throws when an id
 * is missing or the view is not an EditText, so a layout mismatch fails at bind time. No listeners
 * are attached here; the fragment adds its text watchers itself after binding.
 */
package com.application.hunting.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class GuestCodeFragment_ViewBinding implements Unbinder {
  public GuestCodeFragment target;

  public GuestCodeFragment_ViewBinding(GuestCodeFragment target, View source) {
    this.target = target;

    target.digit1EditText = Utils.findRequiredViewAsType(source, R.id.digit_1_edit_text, "field 'digit1EditText'", EditText.class);
    target.digit2EditText = Utils.findRequiredViewAsType(source, R.id.digit_2_edit_text, "field 'digit2EditText'", EditText.class);
    target.digit3EditText = Utils.findRequiredViewAsType(source, R.id.digit_3_edit_text, "field 'digit3EditText'", EditText.class);
    target.digit4EditText = Utils.findRequiredViewAsType(source, R.id.digit_4_edit_text, "field 'digit4EditText'", EditText.class);
    target.digit5EditText = Utils.findRequiredViewAsType(source, R.id.digit_5_edit_text, "field 'digit5EditText'", EditText.class);
    target.digit6EditText = Utils.findRequiredViewAsType(source, R.id.digit_6_edit_text, "field 'digit6EditText'", EditText.class);
  }

  @Override
  public void unbind() {
    GuestCodeFragment target = this.target;
    // A second unbind() throws here; otherwise it would fail with a NullPointerException on the
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.digit1EditText = null;
    target.digit2EditText = null;
    target.digit3EditText = null;
    target.digit4EditText = null;
    target.digit5EditText = null;
    target.digit6EditText = null;
  }
}
