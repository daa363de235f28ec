/*
 * Binds ActiveMenuFragment's three view fields from the given root view. It also attaches a
 * debounced click listener to the header container that calls onButtonClick. Each required lookup
 * throws an exception naming the field or method when its id is missing. unbind clears the fields
 * and the listener, and a second call throws IllegalStateException because the first call nulls
 * target.
 */
package com.application.hunting.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;
import com.google.android.material.navigation.NavigationView;

public class ActiveMenuFragment_ViewBinding implements Unbinder {
  public ActiveMenuFragment target;

  /**
   * Kept separately so that unbind can remove the click listener after the target's fields have
   * been cleared.
   */
  public View menuHeaderContainerView;

  public ActiveMenuFragment_ViewBinding(final ActiveMenuFragment target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.menu_header_container, "field 'menuHeaderContainer' and method 'onButtonClick'");
    target.menuHeaderContainer = Utils.castView(view, R.id.menu_header_container, "field 'menuHeaderContainer'", ViewGroup.class);
    menuHeaderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.menu_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    ActiveMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.menuHeaderContainer = null;
    target.progressBar = null;

    menuHeaderContainerView.setOnClickListener(null);
    menuHeaderContainerView = null;
  }
}
