/*
 * API listener for sending a report. Success hides loading and posts a ReportSentEvent on the
 * presenter's event bus, while failure hides loading and shows the error's cause text, but only if
 * a view is still attached.
 */
package app.feed.report;

import com.application.hunting.feed.report.ReportPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.hunting.core.events.feed.ReportSentEvent;

public class ReportCallback extends ApiRequests.EmptyListener {

    public final ReportPresenter presenter;

    public ReportCallback(ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        presenter.hideLoadingIfAttached();
        presenter.eventBus.post(new ReportSentEvent());
    }

    @Override
    public void onError(EHAPIError e) {
        presenter.hideLoadingIfAttached();
        // This check guards the direct access to presenter.view below.
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.showError3(e.getCauseString());
        }
    }
}
