/*
 * Binds the five tracking toggles into TracesFragment and routes their checked-state changes to
 * onCompoundButtonChecked, along with debounced root-layout clicks to onClick. Each toggle is
 * looked up by id, cast to CompoundButton and stored both in the fragment field and in this
 * binding. This lets unbind null the fragment fields first and still detach every listener
 * afterwards. A second unbind throws IllegalStateException.
 */
package com.application.hunting.ui.map.menu_forms;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class TracesFragment_ViewBinding implements Unbinder {
  public TracesFragment target;

  /**
   * These copies survive the fragment fields being nulled in unbind and are the only way unbind
   * reaches the listeners afterwards.
   */
  public View myselfToggleView;
  public View shootersToggleView;
  public View beatersToggleView;
  public View dogHandlersToggleView;
  public View dogsToggleView;
  public View rootLayoutView;

  @UiThread
  public TracesFragment_ViewBinding(final TracesFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a CompoundButton makes the lookup throw, naming both the
    // field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.myselfToggleButton, "field 'myselfToggleButton' and method 'onCompoundButtonChecked'");
    target.myselfToggleButton = Utils.castView(view, R.id.myselfToggleButton, "field 'myselfToggleButton'", CompoundButton.class);
    myselfToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The button is passed through so one handler can pick the preference key by its id.
        target.onCompoundButtonChecked(button, isChecked);
      }
    });
    // Shooters toggle: same lookup, cast and listener pattern as the myself toggle.
    view = Utils.findRequiredView(source, R.id.shootersToggleButton, "field 'shootersToggleButton' and method 'onCompoundButtonChecked'");
    target.shootersToggleButton = Utils.castView(view, R.id.shootersToggleButton, "field 'shootersToggleButton'", CompoundButton.class);
    shootersToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCompoundButtonChecked(button, isChecked);
      }
    });
    // Beaters toggle: same pattern.
    view = Utils.findRequiredView(source, R.id.beatersToggleButton, "field 'beatersToggleButton' and method 'onCompoundButtonChecked'");
    target.beatersToggleButton = Utils.castView(view, R.id.beatersToggleButton, "field 'beatersToggleButton'", CompoundButton.class);
    beatersToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCompoundButtonChecked(button, isChecked);
      }
    });
    // Dog handlers toggle: same pattern.
    view = Utils.findRequiredView(source, R.id.dogHandlersToggleButton, "field 'dogHandlersToggleButton' and method 'onCompoundButtonChecked'");
    target.dogHandlersToggleButton = Utils.castView(view, R.id.dogHandlersToggleButton, "field 'dogHandlersToggleButton'", CompoundButton.class);
    dogHandlersToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCompoundButtonChecked(button, isChecked);
      }
    });
    // Dogs toggle: same pattern, the last of the five sharing onCompoundButtonChecked.
    view = Utils.findRequiredView(source, R.id.dogsToggleButton, "field 'dogsToggleButton' and method 'onCompoundButtonChecked'");
    target.dogsToggleButton = Utils.castView(view, R.id.dogsToggleButton, "field 'dogsToggleButton'", CompoundButton.class);
    dogsToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCompoundButtonChecked(button, isChecked);
      }
    });
    // The root layout is bound only for its click and has no fragment field.
    view = Utils.findRequiredView(source, R.id.fragment_traces_root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The fragment's onClick takes no arguments, so the clicked view is not forwarded.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once into a local, because the field is nulled before the fragment's fields are
    // cleared.
    TracesFragment target = this.target;
    // Second and later calls fail here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's references are dropped here; the listeners are still attached until the
    // steps below.
    target.myselfToggleButton = null;
    target.shootersToggleButton = null;
    target.beatersToggleButton = null;
    target.dogHandlersToggleButton = null;
    target.dogsToggleButton = null;

    ((CompoundButton) myselfToggleView).setOnCheckedChangeListener(null);
    // Each toggle's listener is cleared by setting null before the saved reference is dropped.
    myselfToggleView = null;
    ((CompoundButton) shootersToggleView).setOnCheckedChangeListener(null);
    shootersToggleView = null;
    ((CompoundButton) beatersToggleView).setOnCheckedChangeListener(null);
    beatersToggleView = null;
    ((CompoundButton) dogHandlersToggleView).setOnCheckedChangeListener(null);
    dogHandlersToggleView = null;
    ((CompoundButton) dogsToggleView).setOnCheckedChangeListener(null);
    dogsToggleView = null;
    // Clearing the root layout's click listener finishes the teardown, so no listener installed by
    // the constructor remains.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
