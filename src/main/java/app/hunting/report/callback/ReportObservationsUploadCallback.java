/*
 * Handles the reply to creating a report from the editing screen, then uploads its shooting
 * observations. Errors appear on an attached ReportEditView as the cause string. On success, a
 * report with no observations posts GeoRegion at once. Otherwise each observation is sent with
 * createReportItem under the new report id, each with its own ObservationImageUploadCallback, and
 * the callback for the last index posts GeoRegion.
 */
package app.hunting.report.callback;

import android.net.Uri;

import api.callback.ApiRequests;

import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;

import app.hunting.HuntingReportData;
import app.mvp.MvpPresenterBase;
import app.map.model.GeoRegion;
import app.hunting.report.view.ReportEditView;

import java.util.List;

public class ReportObservationsUploadCallback extends ApiRequests.EmptyListener {

    public final HuntingReportEditingPresenter presenter;
    public final EHHuntingReport report;

    public ReportObservationsUploadCallback(HuntingReportEditingPresenter presenter, EHHuntingReport report) {
        this.presenter = presenter;
        this.report = report;
    }

    @Override
    public void onError(EHAPIError error) {
        MvpPresenterBase basePresenter = presenter;
        if (basePresenter.isViewAttached()) {
            basePresenter.hideLoadingIfAttached();
            ((ReportEditView) basePresenter.view).showCreateError(error.getCauseString());
        }
    }

    @Override
    public void onSuccess(Object o) {
        HuntingReportData.ReportId result = (HuntingReportData.ReportId) o;
        presenter.hideLoadingIfAttached();
        // With zero observations one GeoRegion is posted here; with two, two uploads start and the
        // callback with index 1 finishes the save.
        if (report.getShootingObservations().size() == 0) {
            presenter.eventBus.post(new GeoRegion());
        }
        else {
            // upload every observation, the last one finishes the saving
            List<EHHuntingReportItem> observations = report.getShootingObservations();
            Long reportId = result.id;
            presenter.onSuccess();
            for (int i = 0; i < observations.size(); i++) {
                EHHuntingReportItem item = observations.get(i);
                ObservationImageUploadCallback listener = new ObservationImageUploadCallback(presenter, i, observations);
                String uriString = item.getImageUriString();
                // An observation with no image URI string is sent with a null Uri; otherwise the
                // string is parsed with Uri.parse.
                presenter.apiRequests.createReportItem(reportId, item, uriString != null ? Uri.parse(uriString) : null, presenter.hasMainTeam, listener);
            }
        }
    }
}
