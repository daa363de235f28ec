/*
 * Completes an update of an event the callback already holds. Success ignores the response and
 * reports that same event to onEventSaved, and an error shows its cause through
 * showCreateEventError.
 */
package app.calendar.event;

import api.callback.ApiRequests;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.calendar.EditCalendarEventPresenter;

public class EventUpdateCallback extends ApiRequests.EmptyListener {
    public final EditCalendarEventPresenter presenter;
    public final EHCalendarEvent event;

    public EventUpdateCallback(EditCalendarEventPresenter presenter, EHCalendarEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void onError(EHAPIError error) {
        // Both outcomes are dropped when no view is attached.
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.showCreateEventError(error.getCauseString());
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.onEventSaved(event);
        }
    }
}
