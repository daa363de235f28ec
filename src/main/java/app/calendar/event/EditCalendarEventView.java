/*
 * Lists the calls a presenter makes on the event-editing view: progress, warning and error
 * display, the two-way hand-off of EditCalendarEventData, an SMS text, and notice of a saved
 * event.
 */
package app.calendar.event;

import app.mvp.MvpView;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.team.calendar.enums.EditCalendarEventInputError;

public interface EditCalendarEventView extends MvpView {
    void showProgress();

    void showNobodyInvitedWarning();

    void showCreateEventError(String error);

    void showEventData(EditCalendarEventData eventData);

    EditCalendarEventData getEventData();

    void showInputError(EditCalendarEventInputError error);

    void showSmsMessage(String smsMessage);

    void onEventSaved(EHCalendarEvent event);
}
