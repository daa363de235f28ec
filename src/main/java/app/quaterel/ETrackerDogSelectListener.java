package app.quaterel;

import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import app.location.DogSelection;
import app.payload.message.MessageNotice;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.map.menu_forms.ETrackerDogListFragment;

import java.util.List;

/**
 * Picks a dog for the selected eTracker list item.
 */
public class ETrackerDogSelectListener implements CheckableListAdapter.CheckableItemListener {

  public final ETrackerDogListFragment fragment;
  public final List<ETracker.Dog> dogs;

  /**
   * Creates a dog selection listener for the list fragment.
   *
   * @param fragment host fragment
   * @param dogs available dogs list
   */
  public ETrackerDogSelectListener(ETrackerDogListFragment fragment, List<ETracker.Dog> dogs) {
    this.fragment = fragment;
    this.dogs = dogs;
  }

  @Override
  public void onItemSelected(int position) {
    // The fragment's arguments must hold an ETracker.Team under "TEAM_ARG", otherwise this throws.
    final Long teamId = ((ETracker.Team) fragment.getArguments().getSerializable("TEAM_ARG")).getTeamId();
    ETracker.Dog dog = dogs.get(position);
    // Posted sticky, so subscribers that register later still get the last selection. The notice
    // follows it.
    EasyhuntApp.eventBus.postSticky(new DogSelection(teamId, dog));
    EasyhuntApp.eventBus.post(new MessageNotice());
  }

  @Override
  public void onItemLongClick(int position) {
    ItemClickHelper.notifyItemClick(this, position);
  }

}
