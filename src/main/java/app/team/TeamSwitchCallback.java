/*
 * Completes a team switch: it hides loading, then shows the new team's navigation with the saved
 * tab checked again for the user's role; errors go to the presenter.
 */
package app.team;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.Login;

import api.callback.ApiRequests;

public class TeamSwitchCallback extends ApiRequests.EmptyListener<Login.Response.Team> {
    public final TeamPresenter presenter;

    public TeamSwitchCallback(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Login.Response.Team response) {
        // Loading is hidden before the attachment check, so it is attempted even when the view is
        // gone.
        presenter.hideLoadingIfAttached();
        if (!presenter.isViewAttached()) return;

        presenter.view.updateTeamNavigation(response.getId(), presenter.getSavedTabs());
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }
}
