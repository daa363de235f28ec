/*
 * Handles the reply to submitting a report item. Errors go to the presenter. On success the
 * loading indicator is hidden and a RecordId built from the presenter's current reportItem id is
 * posted, so that item must still be set when the reply arrives.
 */
package app.hunting.report.callback;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreatePresenter;

import api.callback.ApiRequests;
import app.map.model.RecordId;

import retrofit.client.Response;

public class ReportItemSubmitCallback extends ApiRequests.EmptyListener {
    public final HuntingReportItemCreatePresenter presenter;

    public ReportItemSubmitCallback(HuntingReportItemCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object o) {
        Response result = (Response) o;
        presenter.hideLoadingIfAttached();
        presenter.eventBus.post(new RecordId(presenter.reportItem.getId()));
    }
}
