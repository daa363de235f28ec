/*
 * Binds the team recycler view into SwitchTeamFragment and sends debounced clicks on the root
 * layout to its empty onButtonClick. unbind nulls the field and removes the click listener, and
 * throws if it is called a second time.
 */
package com.application.hunting.ui.map.menu_forms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class SwitchTeamFragment_ViewBinding implements Unbinder {
  public SwitchTeamFragment target;

  public View rootLayoutView;

  @UiThread
  public SwitchTeamFragment_ViewBinding(final SwitchTeamFragment target, View source) {
    this.target = target;

    target.teamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.teams_recycler_view, "field 'teamsRecyclerView'", RecyclerView.class);
    View view;
    // The root layout has no field in the fragment, so this binding keeps the reference in order
    // to clear its listener.
    view = Utils.findRequiredView(source, R.id.fragment_switch_team_root_layout, "method 'onButtonClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchTeamFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamsRecyclerView = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
