/*
 * Completes a request whose reply is a report item image: on success it clears the presenter's
 * loading state and, while a view is attached, shows the edit screen; any error is handed to the
 * presenter's onError.
 */
package app.hunting.report.callback;

import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreatePresenter;

import api.callback.ApiRequests;
import app.hunting.HuntingReportItemData;

public class ReportItemAddCallback extends ApiRequests.EmptyListener<HuntingReportItemData.HuntingReportItemImage> {
    public final HuntingReportItemCreatePresenter presenter;
    public final EHHuntingReportItem item;

    public ReportItemAddCallback(HuntingReportItemCreatePresenter presenter, EHHuntingReportItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onSuccess(HuntingReportItemData.HuntingReportItemImage response) {
        presenter.hideLoadingIfAttached();
        if (presenter.isViewAttached()) {
            // The response is not read; the item passed to the constructor is the one shown.
            presenter.view.showItemEdit(item);
        }
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }
}
