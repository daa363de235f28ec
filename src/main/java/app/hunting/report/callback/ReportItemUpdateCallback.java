/*
 * Finishes a request whose reply is a report item image by clearing the presenter's loading state
 * and posting an empty GeoEvent on the presenter's event bus; errors go to the presenter's
 * onError.
 */
package app.hunting.report.callback;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreatePresenter;

import api.callback.ApiRequests;
import app.hunting.HuntingReportItemData;
import app.map.model.GeoEvent;

public class ReportItemUpdateCallback extends ApiRequests.EmptyListener<HuntingReportItemData.HuntingReportItemImage> {

    public final HuntingReportItemCreatePresenter presenter;

    public ReportItemUpdateCallback(HuntingReportItemCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HuntingReportItemData.HuntingReportItemImage response) {
        presenter.hideLoadingIfAttached();
        // Posted whether or not a view is attached; the response body is not used.
        presenter.eventBus.post(new GeoEvent());
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }
}
