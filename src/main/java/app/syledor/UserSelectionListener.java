/*
 * Receives selection changes from UserSearchViewHolder rows and edits the presenter's userIds.
 * UserSearchAdapter reads that same list to tick boxes on bind. Unlike team changes, no reload
 * follows.
 */
package app.syledor;

import com.application.hunting.syledor.SyledorUserListFragment;
import com.application.hunting.syledor.SyledorUserListPresenter;

import app.conversation.callback.LongSelectionListener;

/**
 * Keeps the presenter's userIds in step with user checkboxes.
 */
public class UserSelectionListener implements LongSelectionListener {
  public final SyledorUserListFragment listener;

  @Override
  public void onSelectionChanged(Boolean selected, long id) {
    SyledorUserListPresenter presenter = listener.presenter;
    if (!selected) {
      for (int i = 0; i < presenter.userIds.size(); i++) {
        if (presenter.userIds.get(i).longValue() == id) {
          presenter.userIds.remove(i);
          return;
        }
      }
      // Unchecking an id that is not in the list changes nothing.
      return;
    }
    // The id is appended without a duplicate check.
    presenter.userIds.add(Long.valueOf(id));
  }

  public UserSelectionListener(SyledorUserListFragment listener) {
    this.listener = listener;
  }

}
