/*
 * Connects each view field of the award info fragment to the view with the matching id inside a
 * given root view, and clears those fields again on unbind. The constructor does every lookup at
 * once, and unbind may run only once after it.
 */
package com.application.hunting.team.reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;

public class HuntingReportAwardInfoFragment_ViewBinding implements Unbinder {
  public HuntingReportAwardInfoFragment target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws instead of
   * leaving a field null.
   */
  public HuntingReportAwardInfoFragment_ViewBinding(HuntingReportAwardInfoFragment target,
      View source) {
    this.target = target;

    target.game = Utils.findRequiredViewAsType(source, R.id.game_value, "field 'game'", TextView.class);
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type_value, "field 'gameType'", TextView.class);
    target.direction = Utils.findRequiredViewAsType(source, R.id.direction_value, "field 'direction'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number_value, "field 'number'", TextView.class);
    target.hunter = Utils.findRequiredViewAsType(source, R.id.hunter_value, "field 'hunter'", TextView.class);
    target.dog = Utils.findRequiredViewAsType(source, R.id.dog_value, "field 'dog'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location_value, "field 'location'", TextView.class);
    target.stand = Utils.findRequiredViewAsType(source, R.id.stand_value, "field 'stand'", TextView.class);
    target.standTitle = Utils.findRequiredViewAsType(source, R.id.stand_title, "field 'standTitle'", TextView.class);
    target.numberOfTines = Utils.findRequiredViewAsType(source, R.id.number_of_tines_value, "field 'numberOfTines'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'weight'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment_value, "field 'comment'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_view_value, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading the target and clearing it before nulling the fields makes any second unbind call
    // fail with "Bindings already cleared."
    HuntingReportAwardInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping references to views from a layout that
    // has been destroyed.
    target.game = null;
    target.gameType = null;
    target.direction = null;
    target.number = null;
    target.hunter = null;
    target.dog = null;
    target.location = null;
    target.stand = null;
    target.standTitle = null;
    target.numberOfTines = null;
    target.weight = null;
    target.time = null;
    target.comment = null;
    target.image = null;
  }
}
