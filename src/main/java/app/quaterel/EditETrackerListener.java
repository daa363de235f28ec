package app.quaterel;

import app.adapters.TeamListAdapter;

import com.application.hunting.ui.map.menu_forms.EditETrackerFragment;

/**
 * Team selection listener for eTracker editing.
 */
public class EditETrackerListener implements TeamListAdapter.TeamSelectionListener {

  /**
   * Creates a listener for the given fragment.
   *
   * @param fragment host fragment
   */
  public EditETrackerListener(EditETrackerFragment fragment) {
  }

}
