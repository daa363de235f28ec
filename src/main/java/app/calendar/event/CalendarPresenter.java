/*
 * Holds the calendar screen's event lists and loads them from the server. loadMonthEvents requests
 * a whole month grid through CalendarRangeCallback, which fills monthEvents and then fills
 * selectedDayEvents, either from that list or, on first load, by a one-day request through
 * CalendarDateCallback. fetchEventById merges a single event into both lists. Event-bus messages,
 * received between resume and pause, trigger single-event reloads and removals. Each request kind
 * keeps one callback field; starting a new request or stopping marks the old callback cancelled.
 * View calls are made only while isViewAttached() holds.
 */
package app.calendar.event;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.notification.fcm.UnreadCounters;
import app.payload.calendar.IdPairPayload;
import app.payload.calendar.IdPayload;
import app.payload.calendar.InvitationPayload;
import app.mvp.MvpPresenterBase;
import app.image.util.ShareUtils;

import app.utils.AppUtils;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.calendar.CalendarData;
import com.application.hunting.utils.EHDateUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarPresenter extends MvpPresenterBase<CalendarView> implements CalendarContract {
    /**
     * Events of the loaded range, title-sorted; CalendarRangeCallback replaces the whole list,
     * while addOrReplaceEvent and removeEventById change it one event at a time.
     */
    public List<EHCalendarEvent> monthEvents = new ArrayList<>();
    public List<EHCalendarEvent> selectedDayEvents = new ArrayList<>();
    /**
     * Cleared after the first range reply that finds a view attached; only while it is true can a
     * selected date outside the range trigger a separate one-day request.
     */
    public boolean firstLoad = true;
    public boolean tutorialShown = false;
    /**
     * At most one live callback per request kind: a new request marks the previous one cancelled,
     * and onStop marks all three.
     */
    public ApiRequests.EmptyListener<List<EHCalendarEvent>> monthCallback, dateCallback;
    public ApiRequests.EmptyListener<EHCalendarEvent> eventCallback;
    /**
     * Set by CalendarRangeCallback after any successful range reply; loadVisibleMonth does nothing
     * until then.
     */
    public boolean dataLoaded = false;

    @Override
    public void onStart() {
        if (isViewAttached()) {
            // Pick up and set any saved configuration
            CalendarData initialData = null;
            String calendarDataText = AppPreferences.prefs.getString("initialCalendarDataPref", null);
            try {
                // Gson returns null for a null string, and any parse failure is ignored, so a
                // missing or bad saved value still reaches showCalendarData as null.
                initialData = new Gson().fromJson(calendarDataText, CalendarData.class);
            } catch (Exception ex) {
                // Swallow
            }
            view.showCalendarData(initialData);

            // Non-premium users see the hint at most once per presenter instance.
            if (!AppPreferences.isUserPremium() && !tutorialShown) {
                view.showFirstTimeHint();
                tutorialShown = true;
            }
        }
    }

    @Override
    public void onDateSelected(Date date) {
        if (isViewAttached()) {
            // The day's events are filtered from monthEvents already in memory; no request is
            // made.
            selectedDayEvents = filterEventsForDate(date);
            view.showEventsForDate(date, selectedDayEvents);
            updateTodayButton();
        }
    }

    @Override
    public void resume() {
        registerEventBus();
    }

    public final void fetchEventById(Long id) {
        // A reply still in flight for an earlier id is marked cancelled before the new callback
        // replaces it.
        if (eventCallback != null) eventCallback.cancelled = true;
        this.eventCallback = new ApiRequests.EmptyListener<EHCalendarEvent>() {
            @Override
            public void onSuccess(EHCalendarEvent item) {
                // A result that arrives while the view is detached is dropped. Otherwise the event
                // is merged into the month list, recreated if null, and into the selected day's
                // list only when it falls on that day; otherwise it is taken out of that list.
                if (isViewAttached()) {
                    hideLoadingIfAttached();
                    if (monthEvents == null) monthEvents = new ArrayList<>();
                    addOrReplaceEvent(item, monthEvents);

                    if (selectedDayEvents == null) selectedDayEvents = new ArrayList<>();
                    // The check runs against monthEvents, which already holds the new item, so an
                    // event moved off the selected day is removed from the day list.
                    if (filterEventsForDate(view.getCalendarData().getSelectedDate()).contains(item)) addOrReplaceEvent(item, selectedDayEvents);
                    else removeEventById(item.getId(), selectedDayEvents);

                    updateViews();
                }
            }

            @Override
            public void onError(EHAPIError error) {
                CalendarPresenter.this.onError(error);
            }
        };
        onSuccess();
        sessionManager.api.fetchCalendarEventById(id, sessionManager.wrap(eventCallback));

    }

    public final List<EHCalendarEvent> filterEventsForDate(Date date) {
        List<EHCalendarEvent> results = new ArrayList<>();

        // A null date or a null month list yields an empty list, not null.
        if (date == null || monthEvents == null) return results;

        // The selected day, as the same day's midnight in the zone of the events' local times.
        Long ms = new DateTime(date, EHDateUtils.getDateTimeZone()).withTimeAtStartOfDay().withZoneRetainFields(EHDateUtils.getLocalTimeZone()).getMillis();

        for (EHCalendarEvent event : monthEvents) {

            Long start = event.getStartAsLocal(), end = event.getEndAsLocal();

            if (start == null) continue;
            // A missing end, or one before the start, makes the event a single instant at its
            // start.
            if (end == null || end < start) end = start;

            // The day matches when its midnight lies within start..end inclusive; for example, an
            // event from Monday 00:00 to Wednesday 18:00 matches Monday, Tuesday and Wednesday.
            if (ms >= start && ms <= end) {
                results.add(event);
            }
        }

        return results;
    }

    public final void updateViews() {
        if (!isViewAttached()) return;

        // Needs getCalendarData() to return non-null data with a selected date.
        Date date = view.getCalendarData().getSelectedDate();

        view.showMonthEvents(monthEvents);
        view.showEventsForDate(date, selectedDayEvents);
    }

    public final void updateTodayButton() {
        if (isViewAttached()) {
            // Show the today button unless today is already selected and visible
            CalendarData data = view.getCalendarData();
            DateTime today = AppUtils.today();
            // The button is hidden only when the selected date equals today.toDate() exactly and
            // the displayed month and year are today's; selecting today while April shows in March
            // gives true.
            boolean showToday = !data.getSelectedDate().equals(today.toDate()) || data.getYear() != today.getYear() || data.getMonth() != today.getMonthOfYear();
            view.setShowTodayButton(showToday);
        }
    }

    /**
     * Only the first event with a matching id is removed and returned; a null list, a null id or
     * no match returns null.
     */
    public final EHCalendarEvent removeEventById(Long id, List<EHCalendarEvent> events) {
        if (events != null && id != null) {
            for (int i = 0; i < events.size(); i++) {
                if (id.equals(events.get(i).getId())) {
                    EHCalendarEvent event = events.get(i);
                    events.remove(i);
                    return event;
                }
            }
        }
        return null;
    }

    public final void addOrReplaceEvent(EHCalendarEvent item, List<EHCalendarEvent> events) {
        // The item's id must be non-null because it is dereferenced; a matching entry is replaced
        // in place, otherwise the item is appended.
        Long id = item.getId();
        boolean replaced = false;
        for (int i = 0; i < events.size(); i++) {
            if (id.equals(events.get(i).getId())) {
                events.set(i, item);
                replaced = true;
                break;
            }
        }
        if (!replaced) events.add(item);

        // Re-sorting by title after every change means positions in the list are not stable across
        // calls.
        Collections.sort(events, AppUtils::compareByTitle);
    }

    @Override
    public void refreshView() {
        if (isViewAttached()) view.hideProgress();
    }

    @Override
    public void loadVisibleMonth() {
        // Reloads only after a first load, while the view is attached and visible to the user, and
        // only when unread calendar items exist.
        if (dataLoaded && isViewAttached() && view.getUserVisibleHint() && UnreadCounters.getInstance().getCurrentTeamCalendarCount() > 0) {
            CalendarData data = view.getCalendarData();
            loadMonthEvents(data.getMonth(), data.getYear());
        }
    }

    @Override
    public void onStop() {
        // Stopping unregisters the bus and cancels all three kinds of pending request.
        unregisterEventBus();
        if (monthCallback != null) {
            monthCallback.cancelled = true;
        }
        if (dateCallback != null) {
            dateCallback.cancelled = true;
        }
        if (eventCallback != null) {
            eventCallback.cancelled = true;
        }
    }

    @Override
    public List<EHCalendarEvent> getAllEvents() {
        // Returns the live list, recreated if null, so callers see and share later changes.
        if (monthEvents == null) monthEvents = new ArrayList<>();

        return monthEvents;
    }

    @Override
    public void saveCalendarData() {
        if (isViewAttached()) {
            AppPreferences.setInitialCalendarData(view.getCalendarData());
        }
    }

    /**
     * Posted by CalendarEventFetchCallback; the event with primaryId is taken out of both lists
     * and the views are redrawn.
     */
    public void onEventMainThread(IdPairPayload payload) {
        removeEventById(payload.primaryId, monthEvents);
        removeEventById(payload.primaryId, selectedDayEvents);
        updateViews();
    }

    @Override
    public void pause() {
        unregisterEventBus();
    }

    @Override
    public void loadMonthEvents(int month, int year) {
        if (isViewAttached()) {
            DateTime start = AppUtilsStart(year, month);
            boolean isSixWeeks = view.isSixWeekMonth();
            int fullWeek = 7;

            // The end is 5 weeks (35 days) or, for six-week grids, 6 weeks (42 days) after the
            // start; if it is still inside the month, another week is added.
            DateTime end = AppUtilsStart(year, month)
                    .plusDays((isSixWeeks ? 6 : 5) * fullWeek);

            if (end.getMonthOfYear() == month) {
                end = end.plusDays(7);
            }

            // One millisecond is subtracted so the range ends just before the computed day; with a
            // start of 28 April, +35 days gives 2 June, outside May, so the end is 1 ms before 2
            // June.
            end = end.minus(1);

            // Only premium users request data; others just see the month list already held.
            if (AppPreferences.isUserPremium()) {
                if (monthCallback != null) {
                    monthCallback.cancelled = true;
                }
                // Milliseconds are divided by 1000 because the request takes seconds.
                Long startSeconds = start.getMillis() / 1000,
                        endSeconds = end.getMillis() / 1000;
                monthCallback = new CalendarRangeCallback(this, start, end);
                onSuccess();
                sessionManager.api.fetchCalendarEvents(startSeconds, endSeconds, sessionManager.wrap(monthCallback));
            } else {
                view.showMonthEvents(monthEvents);
            }

            updateTodayButton();
        }
    }

    // Calendar's first day of week converted to an ISO day of week
    private static DateTime AppUtilsStart(int year, int month) {
        // Maps Calendar's day numbers (Sunday 1 .. Saturday 7) to ISO ones (Monday 1 .. Sunday 7):
        // Sunday gives (1+5)%7+1 = 7 and Monday gives (2+5)%7+1 = 1.
        return AppUtils.startOfWeek(year, month, (Calendar.getInstance().getFirstDayOfWeek() + 5) % 7 + 1);
    }

    @Override
    public boolean isOffline() {
        return !AppPreferences.hasGuestRole();
    }

    public void onEventMainThread(InvitationPayload payload) {
        if (isViewAttached()) view.showEvent(payload.invitationId);
    }

    public void onEventMainThread(UnreadCounters.CounterEvent counterEvent) {
        // Nothing to do here.
    }

    public void onEventMainThread(IdPayload payload) {
        // When logged in, the event with the payload's id is fetched and merged; otherwise the
        // current lists are just redrawn.
        if (ShareUtils.isLoggedIn()) {
            fetchEventById(payload.id);
        } else {
            updateViews();
        }
    }

    @Override
    public void reloadCalendar() {
        if (isViewAttached()) {
             view.refreshCalendarView();
        }
    }

    @Override
    public void loadEventById(Long calendarEventId) {
        fetchEventById(calendarEventId);
    }
}
