package app.calendar.event;

import app.mvp.MvpView;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.team.calendar.enums.EditCalendarEventInputError;

/**
 * Screen operations the edit-event presenter drives; the request callbacks call them only while a
 * view is attached.
 */
public interface EditCalendarEventView extends MvpView {
    void showProgress();

    void hideProgress();

    void showError4(String error);

    void showEventData(EditCalendarEventData eventData);

    EditCalendarEventData getEventData();

    void showInputError(EditCalendarEventInputError error);

    void showTitleError(String error);

    void onEventSaved(EHCalendarEvent event);
}
