/*
 * Handles the reply to a main-team load for the report editing presenter. Both outcomes hide the
 * loading indicator and then call updateMainTeamFlag. An error passes null where a MainTeam would
 * go, so the presenter gets the same call either way.
 */
package app.hunting.report.callback;

import api.callback.ApiRequests;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;

import app.hunting.MainTeam;

public class ReportEditingCallback extends ApiRequests.EmptyListener {
	public final HuntingReportEditingPresenter presenter;

	public ReportEditingCallback(HuntingReportEditingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(EHAPIError error) {
		presenter.hideLoadingIfAttached();
		HuntingReportEditingPresenter.updateMainTeamFlag(presenter, null);
	}

	@Override
	public void onSuccess(Object o) {
		MainTeam result = (MainTeam) o;
		presenter.hideLoadingIfAttached();
		HuntingReportEditingPresenter.updateMainTeamFlag(presenter, result);
	}
}
