/*
 * Keeps a TabLayout's tab views activated and its icons tinted: the constructor selects a starting
 * tab, activates every tab view and registers this object as the selection listener. Tab views
 * come from a tab's custom view or from the layout's first child strip. Subclasses supply tintIcon
 * and onTabSelected; reselect and unselect do nothing.
 */
package app.fields;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public abstract class TabIconTinter implements TabLayout.BaseOnTabSelectedListener {

  public TabLayout tabLayout;

  public abstract Drawable tintIcon(Drawable icon, int position);

  public TabIconTinter(TabLayout tabLayout, int index) {
    if (tabLayout == null) {
      throw new IllegalArgumentException("Argument 'tabLayout' cannot be null");
    }
    this.tabLayout = tabLayout;
    // Selecting before the listener is added means this instance does not receive the initial
    // selection event; an index with no tab leaves the selection unchanged.
    TabLayout.Tab tab = this.tabLayout.getTabAt(index);
    if (tab != null) {
      tab.select();
    }
    activateTabs();
    // register as a tab selection listener once
    this.tabLayout.addOnTabSelectedListener(this);
  }

  public final View getTabView(int index) {
    View tabView = null;
    TabLayout.Tab tab = tabLayout.getTabAt(index);
    if (tab != null) {
      View customView = tab.getCustomView();
      if (customView != null) {
        tabView = customView;
      } else {
        // Without a custom view, child 0 of the layout is taken as the strip holding one view per
        // tab; an index past its children yields null.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        if (index < strip.getChildCount()) {
          tabView = strip.getChildAt(index);
        }
      }
    }
    return tabView;
  }

  public final void hideTabView(int index) {
    View tabView = getTabView(index);
    if (tabView != null) {
      tabView.setVisibility(View.GONE);
    }
  }

  public final void activateTabs() {
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      View tabView = getTabView(i);
      if (tabView != null) {
        tabView.setActivated(true);
      }
    }
  }

  public final void resetTab(int index) {
    TabLayout.Tab tab = tabLayout.getTabAt(index);
    if (tab != null) {
      tab.select();
    }
  }

  public final void tintTabIcons() {
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        Drawable icon = tab.getIcon();
        tab.setIcon(tintIcon(icon, i));
      }
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

}
