/*
 * Receives a report item from the server, stores it as the presenter's current reportItem and,
 * while a view is attached, shows its detail screen; errors go to the presenter.
 */
package app.hunting.report.callback;

import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreatePresenter;

import api.callback.ApiRequests;

public class ReportItemEditCallback extends ApiRequests.EmptyListener<EHHuntingReportItem> {
    public final HuntingReportItemCreatePresenter presenter;

    public ReportItemEditCallback(HuntingReportItemCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EHHuntingReportItem item) {
        presenter.hideLoadingIfAttached();
        // Assigned before the attachment check, so the presenter keeps the item even when no view
        // is shown.
        presenter.reportItem = item;
        if (presenter.isViewAttached()) {
            presenter.view.showItemDetail(item);
        }
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }
}
