/*
 * Completes a create request. The EventIdRequest returned on success supplies the id written into
 * the held event. Then, if a view is attached, loading is hidden and the event goes to
 * onEventSaved; on error the view shows the cause string instead.
 */
package app.calendar.event;

import api.callback.ApiRequests;
import app.calendar.EventIdRequest;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.calendar.EditCalendarEventPresenter;

public class EventCreateCallback extends ApiRequests.EmptyListener {
    public final EHCalendarEvent event;
    public final EditCalendarEventPresenter presenter;

    public EventCreateCallback(EditCalendarEventPresenter presenter, EHCalendarEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void onError(EHAPIError error) {
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.showCreateEventError(error.getCauseString());
        }
    }

    @Override
    public void onSuccess(Object object) {
        EventIdRequest r = (EventIdRequest) object;
        // The id is set even when no view is attached, so the held event carries its new id either
        // way.
        event.setId(r.id);
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.onEventSaved(event);
        }
    }
}
