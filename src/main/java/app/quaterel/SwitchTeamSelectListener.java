/*
 * Switches the active team when a team row is tapped or long-pressed, both going through
 * selectTeam.
 */
package app.quaterel;

import android.app.Activity;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.model.Login$Response;
import com.application.hunting.ui.map.menu_forms.SwitchTeamFragment;

import app.payload.message.MessageNotice;
import app.map2.MapHolder;
import app.adapters.CheckableListAdapter;

import java.util.ArrayList;

/**
 * Switches the user into the selected team.
 */
public class SwitchTeamSelectListener implements CheckableListAdapter.CheckableItemListener {

  public final SwitchTeamFragment fragment;
  /**
   * Held by reference; its order must match the adapter rows for a position to pick the right
   * team.
   */
  public final ArrayList<Login$Response.Team> teams;

  /**
   * Creates a switch-team listener.
   *
   * @param fragment host fragment
   * @param teams selectable teams
   */
  public SwitchTeamSelectListener(SwitchTeamFragment fragment, ArrayList<Login$Response.Team> teams) {
    this.fragment = fragment;
    this.teams = teams;
  }

  @Override
  public void onItemSelected(int position) {
    selectTeam(position);
  }

  @Override
  public void onItemLongClick(int position) {
    selectTeam(position);
  }

  /**
   * Position indexes the teams list directly, so it must be in range or get throws. The
   * MessageNotice event is posted whatever the activity; only a MapHolder host also gets the team
   * id through setRenderMode.
   */
  public final void selectTeam(int position) {
    Login$Response.Team team = teams.get(position);
    EasyhuntApp.eventBus.post(new MessageNotice());
    Activity activity = fragment.getActivity();
    if (activity instanceof MapHolder) {
      ((MapHolder) activity).setRenderMode(team.getId());
    }
  }

}
