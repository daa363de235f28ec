/*
 * Handles the reply for one calendar event on its detail fragment: it stores the event, marks it
 * changed and refreshes the title, details and invitations, or hides loading and shows the error
 * text.
 */
package app.calendar.event;

import api.callback.ApiRequests;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.calendar.CalendarEventFragment;

public class CalendarEventCallback extends ApiRequests.EmptyListener<EHCalendarEvent> {
    public final CalendarEventFragment fragment;

    public CalendarEventCallback(CalendarEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EHCalendarEvent item) {
        fragment.calendarEvent = item;
        // Set to true here; CalendarEventFetchCallback sets it back to false after its own request
        // succeeds.
        fragment.eventChanged = true;
        fragment.hideLoading();
        fragment.updateVisibleTitle();
        fragment.showEventDetails();
        fragment.refreshInvitations();
    }

    @Override
    public void onError(EHAPIError error) {
        fragment.hideLoading();
        fragment.showSnackbar(error.getErrorMessage(), true);
    }
}
