/*
 * Handles a request result for EditCalendarEventPresenter. Errors go straight to
 * presenter.onError. A result is stored in presenter.eventData, loading is hidden if a view is
 * attached, and loadParticipants runs either way.
 */
package app.calendar.event;

import api.callback.ApiRequests;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.calendar.EditCalendarEventPresenter;

public class EditEventSuccessCallback extends ApiRequests.EmptyListener {

    public final EditCalendarEventPresenter presenter;

    public EditEventSuccessCallback(EditCalendarEventPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast requires the result to be an EHCalendarEvent; anything else throws
        // ClassCastException.
        presenter.eventData = (EHCalendarEvent) result;
        if (presenter.isViewAttached())
            presenter.hideLoadingIfAttached();
        presenter.loadParticipants();
    }
}
