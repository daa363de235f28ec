/*
 * Operations the calendar screen must offer its presenter: showing month and day events, the today
 * button, a first-time hint and one event, reporting grid size and visibility, and reading or
 * restoring its CalendarData.
 */
package app.calendar.event;

import app.mvp.MvpView;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.team.calendar.CalendarData;

import java.util.Date;
import java.util.List;

public interface CalendarView extends MvpView {
    void showFirstTimeHint();

    boolean getUserVisibleHint();

    /**
     * loadMonthEvents uses this to choose a five-week or six-week range.
     */
    boolean isSixWeekMonth();
    void showEventsForDate(Date date, List<EHCalendarEvent> results);
    void showMonthEvents(List<EHCalendarEvent> results);
    void setShowTodayButton(boolean show);

    void hideProgress();
    void refreshCalendarView();

    CalendarData getCalendarData();
    void showCalendarData(CalendarData data);

    void showEvent(Long invitationId);
}
