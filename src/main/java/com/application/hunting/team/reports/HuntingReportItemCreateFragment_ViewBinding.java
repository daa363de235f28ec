/*
 * Binds the report-item form's views to a HuntingReportItemCreateFragment and wires its clickable
 * views to that fragment's single click handler. The constructor looks up every view by id in the
 * given root and stores it in the matching fragment field. For nine clickable views it also
 * installs a debouncing listener that forwards to target.onButtonClick. unbind later clears those
 * fields and listeners. The constructor needs the fragment's layout already inflated, and unbind
 * may run only once, after which the fragment's view fields are null.
 */
package com.application.hunting.team.reports;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the fragment and its clickable views from construction until unbind; once unbind has run,
 * target is null and this object cannot be reused.
 */
public class HuntingReportItemCreateFragment_ViewBinding implements Unbinder {
  public HuntingReportItemCreateFragment target;

  /**
   * Each ...View field keeps a clickable view so unbind can remove its listener; the back button
   * is reachable only through backImageButtonView, since the fragment has no field for it.
   */
  public View gameButtonView;

  public View hunterButtonView;

  public View dogButtonView;

  public View backImageButtonView;

  public View standButtonView;

  public View locationView;

  public View newImageButtonView;

  public View removeImageButtonView;

  public View removeItemButtonView;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws an exception naming the field when
   * the id is absent from source, and castView throws when the view is not of the expected class.
   * A layout change that drops or retypes any of these ids therefore breaks construction instead
   * of leaving a null field.
   */
  public HuntingReportItemCreateFragment_ViewBinding(
      final HuntingReportItemCreateFragment target, View source) {
    this.target = target;

    View view;
    target.game = Utils.findRequiredViewAsType(source, R.id.game_value, "field 'game'", TextView.class);
    // The local view is reused for every clickable lookup: it is read once, cast into the fragment
    // field, saved in the binding field, then given its listener.
    view = Utils.findRequiredView(source, R.id.game_button, "field 'gameButton' and method 'onButtonClick'");
    target.gameButton = Utils.castView(view, R.id.game_button, "field 'gameButton'", ImageButton.class);
    gameButtonView = view;
    // All nine listeners call the same onButtonClick with the clicked view, so the fragment must
    // tell the buttons apart by the view passed in, such as by its id; DebouncingOnClickListener
    // drops clicks that follow each other too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.gameType = Utils.findRequiredViewAsType(source, R.id.game_type_value_spinner, "field 'gameType'", Spinner.class);
    target.direction = Utils.findRequiredViewAsType(source, R.id.direction_value_spinner, "field 'direction'", Spinner.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.qty_value, "field 'number'", EditText.class);
    target.hunter = Utils.findRequiredViewAsType(source, R.id.hunter_value, "field 'hunter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hunter_button, "field 'hunterButton' and method 'onButtonClick'");
    target.hunterButton = Utils.castView(view, R.id.hunter_button, "field 'hunterButton'", ImageButton.class);
    hunterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.dog = Utils.findRequiredViewAsType(source, R.id.dog_value, "field 'dog'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dog_button, "field 'dogButton' and method 'onButtonClick'");
    target.dogButton = Utils.castView(view, R.id.dog_button, "field 'dogButton'", ImageButton.class);
    dogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.stand = Utils.findRequiredViewAsType(source, R.id.stand_value, "field 'stand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stand_button, "field 'standButton' and method 'onButtonClick'");
    target.standButton = Utils.castView(view, R.id.stand_button, "field 'standButton'", ImageButton.class);
    standButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.numberOfTines = Utils.findRequiredViewAsType(source, R.id.number_of_tines_value, "field 'numberOfTines'", EditText.class);
    target.numberOfTinesLayout = Utils.findRequiredViewAsType(source, R.id.number_of_tines_layout, "field 'numberOfTinesLayout'", LinearLayout.class);
    // The location value is a Button rather than a text field, so tapping it goes to the same
    // handler as the image buttons.
    view = Utils.findRequiredView(source, R.id.location_value, "field 'location' and method 'onButtonClick'");
    target.location = Utils.castView(view, R.id.location_value, "field 'location'", Button.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.weightLayout = Utils.findRequiredViewAsType(source, R.id.weight_layout, "field 'weightLayout'", LinearLayout.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'weight'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'time'", EditText.class);
    target.showInTeamUnion = Utils.findRequiredViewAsType(source, R.id.show_in_team_union_value, "field 'showInTeamUnion'", Switch.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment_value, "field 'comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_button_value, "field 'newImageButton' and method 'onButtonClick'");
    target.newImageButton = Utils.castView(view, R.id.image_button_value, "field 'newImageButton'", ImageButton.class);
    newImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_image, "field 'removeImageButton' and method 'onButtonClick'");
    target.removeImageButton = Utils.castView(view, R.id.remove_image, "field 'removeImageButton'", Button.class);
    removeImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_report_item_button, "field 'removeItemButton' and method 'onButtonClick'");
    target.removeItemButton = Utils.castView(view, R.id.remove_report_item_button, "field 'removeItemButton'", Button.class);
    removeItemButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.item_toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.item_appbar, "field 'appbar'", AppBarLayout.class);
    // Looked up only to attach the listener; the description names no field because the fragment
    // keeps no reference to this button.
    view = Utils.findRequiredView(source, R.id.back_image_button, "method 'onButtonClick'");
    backImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  /**
   * Reading target into a local and nulling the field first means a second call finds null and
   * throws IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    HuntingReportItemCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the fragment from holding views of a destroyed layout;
    // fragment code that runs after unbind sees null here.
    target.game = null;
    target.gameButton = null;
    target.gameType = null;
    target.direction = null;
    target.number = null;
    target.hunter = null;
    target.hunterButton = null;
    target.dog = null;
    target.dogButton = null;
    target.stand = null;
    target.standButton = null;
    target.numberOfTines = null;
    target.numberOfTinesLayout = null;
    target.location = null;
    target.weightLayout = null;
    target.weight = null;
    target.time = null;
    target.showInTeamUnion = null;
    target.comment = null;
    target.newImageButton = null;
    target.removeImageButton = null;
    target.removeItemButton = null;
    target.toolbar = null;
    target.appbar = null;

    // Each listener captured the fragment, so removing the listeners breaks the link from the
    // views back to the fragment; the binding's own view references are then dropped.
    gameButtonView.setOnClickListener(null);
    gameButtonView = null;
    hunterButtonView.setOnClickListener(null);
    hunterButtonView = null;
    dogButtonView.setOnClickListener(null);
    dogButtonView = null;
    standButtonView.setOnClickListener(null);
    standButtonView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    newImageButtonView.setOnClickListener(null);
    newImageButtonView = null;
    removeImageButtonView.setOnClickListener(null);
    removeImageButtonView = null;
    removeItemButtonView.setOnClickListener(null);
    removeItemButtonView = null;
    backImageButtonView.setOnClickListener(null);
    backImageButtonView = null;
  }
}
