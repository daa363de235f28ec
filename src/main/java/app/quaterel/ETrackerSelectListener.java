package app.quaterel;

import app.adapters.TrackerListAdapter;

import com.application.hunting.ui.map.menu_forms.ETrackerListFragment;

/**
 * Tracker action listener for the eTracker list.
 */
public class ETrackerSelectListener implements TrackerListAdapter.TrackerActionListener {

  /**
   * Only holds the host fragment; this class declares no callback bodies of its own.
   */
  public final ETrackerListFragment fragment;

  /**
   * Creates a selection listener for eTracker list.
   *
   * @param fragment host fragment
   */
  public ETrackerSelectListener(ETrackerListFragment fragment) {
    this.fragment = fragment;
  }

}
