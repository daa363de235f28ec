/*
 * Handles the reply to saving a report item and reports both outcomes only through the presenter's
 * event bus. An error is posted wrapped in an ApiErrorWrapper. Success posts a ModelHolder around
 * the item captured at construction, then a GeoLayer event, in that order.
 */
package app.hunting.report.callback;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportItemCreatePresenter;

import api.callback.ApiRequests;
import app.hunting.payload.UpdateNotice;
import app.map.model.GeoLayer;
import app.payload.error.ApiErrorWrapper;
import app.payload.error.ModelHolder;

import retrofit.client.Response;

public class ReportItemSaveCallback extends ApiRequests.EmptyListener {
    public final HuntingReportItemCreatePresenter presenter;
    /**
     * Kept here because onSuccess posts this item rather than anything read from the reply.
     */
    public final UpdateNotice item;

    public ReportItemSaveCallback(HuntingReportItemCreatePresenter presenter, UpdateNotice item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.eventBus.post(new ApiErrorWrapper(error));
    }

    @Override
    public void onSuccess(Object o) {
        Response result = (Response) o;
        presenter.eventBus.post(new ModelHolder(item));
        presenter.eventBus.post(new GeoLayer());
    }
}
