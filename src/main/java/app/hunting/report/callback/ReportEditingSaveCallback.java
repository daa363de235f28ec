/*
 * Handles the reply to saving a report from the editing screen. On failure, an attached view hides
 * its loading indicator and shows the error's cause string. On success the loading indicator is
 * hidden and a GeoShape event is posted on the presenter's event bus.
 */
package app.hunting.report.callback;

import api.callback.ApiRequests;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;

import app.hunting.HuntingReportData;
import app.mvp.MvpPresenterBase;
import app.map.model.GeoShape;
import app.hunting.report.view.ReportEditView;

public class ReportEditingSaveCallback extends ApiRequests.EmptyListener {
    public final HuntingReportEditingPresenter presenter;

    public ReportEditingSaveCallback(HuntingReportEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        MvpPresenterBase basePresenter = presenter;
        if (basePresenter.isViewAttached()) {
            // The cast on the next line throws ClassCastException unless the attached view is a
            // ReportEditView.
            basePresenter.hideLoadingIfAttached();
            ((ReportEditView) basePresenter.view).showCreateError(error.getCauseString());
        }
    }

    @Override
    public void onSuccess(Object o) {
        HuntingReportData.ReportId result = (HuntingReportData.ReportId) o;
        presenter.hideLoadingIfAttached();
        presenter.eventBus.post(new GeoShape());
    }
}
