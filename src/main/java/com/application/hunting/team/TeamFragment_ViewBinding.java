/*
 * ButterKnife binding for TeamFragment. The constructor looks up the spinner, tab layout, calendar
 * badge and view pager in the given view and stores them on the fragment. unbind clears them again
 * and can run only once.
 */
package com.application.hunting.team;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hunting.R;
import com.google.android.material.tabs.TabLayout;

public class TeamFragment_ViewBinding implements Unbinder {
  public TeamFragment target;

  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all four views.
    target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.team_spinner, "field 'teamSpinner'", Spinner.class);
    target.teamMenuTabLayout = Utils.findRequiredViewAsType(source, R.id.team_menu_tab_layout, "field 'teamMenuTabLayout'", TabLayout.class);
    target.calendarTabBadge = Utils.findRequiredViewAsType(source, R.id.calendar_tab_badge, "field 'calendarTabBadge'", TextView.class);
    target.teamViewPager = Utils.findRequiredViewAsType(source, R.id.team_view_pager, "field 'teamViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeamFragment target = this.target;
    // A second call finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamSpinner = null;
    target.teamMenuTabLayout = null;
    target.calendarTabBadge = null;
    target.teamViewPager = null;
  }
}
