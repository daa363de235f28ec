package app.quaterel;

import api.callback.ApiRequests;

import app.utils.AppUtils;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.map.menu_forms.ETrackerListFragment;

import java.util.Collections;
import java.util.List;

/**
 * Receives eTracker list response and updates list UI.
 */
public class ETrackerLoadCallback extends ApiRequests.EmptyListener {

  public final ETrackerListFragment fragment;

  /**
   * Creates a load callback for the given fragment.
   *
   * @param fragment host fragment
   */
  public ETrackerLoadCallback(ETrackerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(EHAPIError apiError) {
    AppUtils.showFirstDialog();
    ETrackerListFragment.showError(fragment, apiError);
  }

  @Override
  public void onSuccess(Object response) {
    List<ETracker> eTrackers = (List<ETracker>) response;
    AppUtils.showFirstDialog();
    // The response is dropped while the fragment is detached, so loaded stays unchanged.
    if (fragment.isAdded()) {
      fragment.loaded = true;
      fragment.trackers = eTrackers;
      // Sorts the response list in place, so it must be mutable. The fragment and the adapter then
      // share this same list.
      Collections.sort(fragment.trackers, new ETrackerNameComparator(fragment));
      fragment.adapter.trackers = fragment.trackers;
      // notify the adapter that its data changed
      fragment.adapter.notifyDataSetChanged();
    }
  }

}
