/*
 * Acts as the team-checkbox callback for the user-list fragment. It edits the presenter's shared
 * teamIds list, and each reload also uses the presenter's current searchString.
 */
package app.syledor;

import com.application.hunting.syledor.SyledorUserListFragment;
import com.application.hunting.syledor.SyledorUserListPresenter;

import app.conversation.callback.TeamCheckListener;

/**
 * Keeps the presenter's teamIds in step with team checkboxes and re-runs the user search
 * after every change.
 */
public class UserSelectionCountListener implements TeamCheckListener {
  public final SyledorUserListFragment listener;

  @Override
  public void onTeamChecked(Boolean selected, int teamId) {
    SyledorUserListPresenter presenter = listener.presenter;
    if (!selected) {
      // Only the first matching id is removed, by index. Comparing longValue matches the int
      // teamId against the stored Long values.
      for (int i = 0; i < presenter.teamIds.size(); i++) {
        if (presenter.teamIds.get(i).longValue() == teamId) {
          presenter.teamIds.remove(i);
          break;
        }
      }
    } else {
      // There is no duplicate check: checking a team twice stores its id twice, and a single
      // uncheck then removes only one copy.
      presenter.teamIds.add(Long.valueOf(teamId));
    }
    presenter.loadUsers(presenter.searchString, presenter.teamIds);
  }

  public UserSelectionCountListener(SyledorUserListFragment listener) {
    this.listener = listener;
  }

}
