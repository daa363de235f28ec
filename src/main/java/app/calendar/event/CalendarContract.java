/*
 * Contract the calendar screen's view uses to drive its presenter: date selection, loading a
 * month's or a single event, saving display state and reloading.
 */
package app.calendar.event;

import app.mvp.MvpPresenter;

import com.application.hunting.dao.EHCalendarEvent;

import java.util.Date;
import java.util.List;

public interface CalendarContract extends MvpPresenter<CalendarView> {
    void onDateSelected(Date date);
    void refreshView();

    void loadVisibleMonth();

    List<EHCalendarEvent> getAllEvents();

    void saveCalendarData();

    void loadMonthEvents(int month, int year);

    boolean isOffline();
    void reloadCalendar();
    void loadEventById(Long calendarEventId);
}
