/*
 * Delivers the dog list to the item presenter: on success it clears loading and, only while a view
 * is attached, stores the list and refreshes the view's items; errors go to the presenter.
 */
package app.hunting.report.callback;

import com.application.hunting.dao.EHDog;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreatePresenter;

import java.util.List;

import api.callback.ApiRequests;

public class ReportItemListCallback extends ApiRequests.EmptyListener<List<EHDog>> {
    public final HuntingReportItemCreatePresenter presenter;

    public ReportItemListCallback(HuntingReportItemCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<EHDog> response) {
        presenter.hideLoadingIfAttached();
        if (presenter.isViewAttached()) {
            // With no view attached the list is dropped, so presenter.dogs keeps its earlier
            // value.
            presenter.dogs = response;
            presenter.view.refreshItems();
        }
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }
}
