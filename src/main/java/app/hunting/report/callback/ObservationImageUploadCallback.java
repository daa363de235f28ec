/*
 * Receives the reply for one observation upload in a batch that ReportObservationsUploadCallback
 * starts, with one instance per observation holding its list position. Every error goes to the
 * presenter. On success, only the instance at the list's last position hides the loading indicator
 * and posts a GeoRegion event on the presenter's bus.
 */
package app.hunting.report.callback;

import api.callback.ApiRequests;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;

import app.hunting.HuntingReportItemData;
import app.map.model.GeoRegion;

import java.util.List;

public class ObservationImageUploadCallback extends ApiRequests.EmptyListener {
    public final HuntingReportEditingPresenter presenter;
    public final int index;
    public final List observations;

    public ObservationImageUploadCallback(HuntingReportEditingPresenter presenter, int index, List observations) {
        this.presenter = presenter;
        this.index = index;
        this.observations = observations;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object o) {
        HuntingReportItemData.HuntingReportItemImage result = (HuntingReportItemData.HuntingReportItemImage) o;
        // With three observations the indices are 0, 1 and 2, and only index 2 (size 3 minus 1)
        // passes this check.
        if (index == observations.size() -1) {
            presenter.hideLoadingIfAttached();
            presenter.eventBus.post(new GeoRegion());
        }
    }
}
