package app.quaterel;

import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import app.dialogs.IdHolder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.ui.map.menu_forms.RoleFragment;

/**
 * Posts the selected role position as an {@link IdHolder} event.
 */
public class RoleSelectListener implements CheckableListAdapter.CheckableItemListener {

  /**
   * Creates a role selection listener.
   *
   * @param fragment host fragment
   */
  public RoleSelectListener(RoleFragment fragment) {
  }

  @Override
  public void onItemSelected(int position) {
    // Posts the list position, not a role value, so subscribers must map it back using the same
    // list order.
    EasyhuntApp.eventBus.post(new IdHolder(position));
  }

  @Override
  public void onItemLongClick(int position) {
    ItemClickHelper.notifyItemClick(this, position);
  }

}
