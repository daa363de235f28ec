/*
 * Handles the reply to loading the main team for the report item creation screen. Both outcomes
 * hide the loading indicator and then call onMainTeamLoaded. An error passes null in place of a
 * MainTeam, so that method receives a missing team on failure.
 */
package app.hunting.report.callback;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreatePresenter;

import api.callback.ApiRequests;
import app.hunting.MainTeam;

public class ReportItemCreateCallback extends ApiRequests.EmptyListener {
    public final HuntingReportItemCreatePresenter presenter;

    public ReportItemCreateCallback(HuntingReportItemCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.hideLoadingIfAttached();
        HuntingReportItemCreatePresenter.onMainTeamLoaded(presenter, null);
    }

    @Override
    public void onSuccess(Object o) {
        MainTeam result = (MainTeam) o;
        presenter.hideLoadingIfAttached();
        HuntingReportItemCreatePresenter.onMainTeamLoaded(presenter, result);
    }
}
