/*
 * Handles the reply to loading a hunting report for the info screen. Errors go to the presenter.
 * On success the report is stored on the presenter first. Only when a view is attached is the
 * loading indicator hidden and the view updated with that report.
 */
package app.hunting.report.callback;

import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportInfoPresenter;

import api.callback.ApiRequests;

public class ReportInfoLoadCallback extends ApiRequests.EmptyListener {

    public final HuntingReportInfoPresenter presenter;

    public ReportInfoLoadCallback(HuntingReportInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object o) {
        EHHuntingReport result = (EHHuntingReport) o;
        presenter.report = result;
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.updateReport(presenter.report);
        }
    }

}
