package app.quaterel;

import android.view.View;

import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.MenuFormHeaderFragment;
import com.application.hunting.ui.map.menu_forms.ETrackerListFragment;

/**
 * Handles header action clicks for the eTracker list.
 */
public class ETrackerHeaderClickListener implements MenuFormHeaderFragment.OnActionClickListener {

  public final ETrackerListFragment fragment;

  /**
   * Creates a header click listener.
   *
   * @param fragment host fragment
   */
  public ETrackerHeaderClickListener(ETrackerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The same header action edits the selected tracker when one is selected, and otherwise starts
    // creation from a template.
    ETracker selectedTracker = fragment.selectedTracker;
    if (selectedTracker != null) {
      ETrackerListFragment.openEditor(fragment, selectedTracker);
    } else {
      fragment.loadTemplateForCreation(true);
    }
  }

}
