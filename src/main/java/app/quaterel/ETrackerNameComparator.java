package app.quaterel;

import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.map.menu_forms.ETrackerListFragment;

import java.util.Comparator;

/**
 * Compares eTrackers alphabetically by display name.
 */
public class ETrackerNameComparator implements Comparator<ETracker> {

  /**
   * Creates a comparator instance.
   *
   * @param fragment host fragment
   */
  public ETrackerNameComparator(ETrackerListFragment fragment) {
  }

  @Override
  public int compare(ETracker lhs, ETracker rhs) {
    // Names must be non-null. The comparison ignores case, so "alpha" and "Alpha" tie and
    // Collections.sort keeps their order.
    return lhs.getName().compareToIgnoreCase(rhs.getName());
  }

}
