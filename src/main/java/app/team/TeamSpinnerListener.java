/*
 * Starts a team switch when the user picks a team in the spinner, replacing any switch still
 * pending.
 */
package app.team;

import android.view.View;
import android.widget.AdapterView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.team.TeamFragment;

import api.callback.ApiRequests;
import api.callback.TeamLoginCallback;

public class TeamSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TeamFragment fragment;

    public TeamSpinnerListener(TeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // pos is an index into presenter.teams, so the spinner must list teams in the same order
        // as that sorted list.
        int teamId = fragment.presenter.teams.get(pos).getId();
        TeamPresenter presenter = fragment.presenter;
        // cancel a pending switch before starting a new one
        if (presenter.switchCallback != null) {
            presenter.switchCallback.cancelled = true;
            presenter.switchCallback = null;
        }
        presenter.switchCallback = new TeamSwitchCallback(presenter);
        presenter.onSuccess();
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        // The switch result reaches TeamSwitchCallback through TeamLoginCallback, which also
        // receives the chosen team id.
        apiRequests.api.switchHuntingTeam(teamId, new TeamLoginCallback(apiRequests, presenter.switchCallback, teamId));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
