/*
 * Runs the first step of loading the report editing screen. On success it marks any refresh
 * callback still stored in the presenter as cancelled and stores a new
 * ReportEditingRefreshCallback for the same report. It then reports success to the presenter and
 * requests the list for the current id with that callback. Errors go to the presenter.
 */
package app.hunting.report.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;

import api.callback.ApiRequests;
import app.core.AppPreferences;

import java.util.List;

public class ReportEditingLoadCallback extends ApiRequests.EmptyListener {
    public final HuntingReportEditingPresenter presenter;
    public final EHHuntingReport report;

    public ReportEditingLoadCallback(HuntingReportEditingPresenter presenter, EHHuntingReport report) {
        this.presenter = presenter;
        this.report = report;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object o) {
        List list = (List) o;
        // cancel a pending refresh before starting a new one
        ApiRequests.EmptyListener refreshCallback = presenter.dogsCallback;
        if (refreshCallback != null) {
            refreshCallback.cancelled = true;
        }
        // The new callback is stored before the request starts, so a later load can find it and
        // cancel it the same way.
        presenter.dogsCallback = new ReportEditingRefreshCallback(presenter, report);
        presenter.onSuccess();
        EasyhuntApp.api.loadList(AppPreferences.getCurrentId(), presenter.dogsCallback);
    }
}
