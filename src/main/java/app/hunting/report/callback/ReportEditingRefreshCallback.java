/*
 * Runs the second step of loading the editing screen and is started by ReportEditingLoadCallback.
 * Errors go to the presenter. On success with a view attached, it hides the loading indicator and
 * has the ReportEditView show the report held since construction together with the loaded list.
 * With no view attached, the result is not shown.
 */
package app.hunting.report.callback;

import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;

import api.callback.ApiRequests;
import app.hunting.report.view.ReportEditView;

import java.util.List;

public class ReportEditingRefreshCallback extends ApiRequests.EmptyListener {
    public final HuntingReportEditingPresenter presenter;
    public final EHHuntingReport report;

    public ReportEditingRefreshCallback(HuntingReportEditingPresenter presenter, EHHuntingReport report) {
        this.presenter = presenter;
        this.report = report;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object o) {
        List result = (List) o;
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            ((ReportEditView) presenter.view).showReport(report, result);
        }
    }
}
