/*
 * Handles the reply to deleting a hunting report. Errors go to the presenter's onError. On success
 * it hides the loading indicator and posts a LocatedId carrying the deleted report's id on the
 * presenter's event bus.
 */
package app.hunting.report.callback;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportInfoPresenter;

import api.callback.ApiRequests;
import app.map.model.LocatedId;

import retrofit.client.Response;

public class ReportDeleteCallback extends ApiRequests.EmptyListener {

    public final HuntingReportInfoPresenter presenter;
    /**
     * Captured at construction because onSuccess takes the id from here, not from the reply.
     */
    public final Long reportId;

    public ReportDeleteCallback(HuntingReportInfoPresenter presenter, Long reportId) {
        this.presenter = presenter;
        this.reportId = reportId;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object o) {
        Response result = (Response) o;
        presenter.hideLoadingIfAttached();

        presenter.eventBus.post(new LocatedId(reportId));
    }
}
