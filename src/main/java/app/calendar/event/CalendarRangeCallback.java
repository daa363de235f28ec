/*
 * Handles the server's reply for a whole month grid. It replaces the presenter's month list and
 * sorts it by title. If the selected date lies inside the range, the day list is filtered locally;
 * on the first load only, a date outside the range gets its own one-day request. After any success
 * it marks data loaded and, if unread calendar items exist, asks the server to lower that counter
 * through SyncCallback.
 */
package app.calendar.event;

import api.callback.ApiRequests;
import app.notification.fcm.UnreadCounters;

import app.utils.AppUtils;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.utils.EHDateUtils;
import com.application.hunting.firebase.messaging.CloudMessageData;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CalendarRangeCallback extends ApiRequests.EmptyListener<List<EHCalendarEvent>> {
    /**
     * Both bounds come from loadMonthEvents; they are used only to test whether the selected date
     * lies in the loaded range.
     */
    public final DateTime rangeEnd;
    public final DateTime rangeStart;
    public final CalendarPresenter presenter;

    public CalendarRangeCallback(CalendarPresenter presenter, DateTime rangeStart, DateTime rangeEnd) {
        this.presenter = presenter;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(List<EHCalendarEvent> items) {
        presenter.monthEvents = items;
        Collections.sort(presenter.monthEvents, AppUtils::compareByTitle);

        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.showMonthEvents(presenter.monthEvents);

            Date selectedDate = presenter.view.getCalendarData().getSelectedDate();
            Long date = selectedDate.getTime(),
                    startOfSelectedMonth = EHDateUtils.toStartOfDay(rangeStart).getMillis(),
                    lastDayOfSelectedMonth = EHDateUtils.toStartOfDay(rangeEnd).getMillis();

            // The upper bound is the start of the range's last day, so the test compares the
            // selected date with whole-day bounds.
            if (date >= startOfSelectedMonth && date <= lastDayOfSelectedMonth) {
                // load events for selected date
                presenter.selectedDayEvents = presenter.filterEventsForDate(selectedDate);
                presenter.view.showEventsForDate(selectedDate, presenter.selectedDayEvents);
            } else if (presenter.firstLoad) {
                // A day request still pending from before is marked cancelled before a new one
                // replaces it.
                if (presenter.dateCallback != null) presenter.dateCallback.cancelled = true;

                // translate time zone before conversion to server timestamps

                DateTime calendarTime = EHDateUtils.convertZone(new DateTime(selectedDate), EHDateUtils.getDefaultTimeZone(), DateTimeZone.UTC);


                DateTime fromUnixTimestamp = calendarTime;
                // The day runs from the converted time to one millisecond before the same time a
                // day later, and both ends are sent in seconds.
                DateTime toUnixTimestamp = fromUnixTimestamp.plusDays(1).minusMillis(1);
                Long startSeconds = fromUnixTimestamp.getMillis() / 1000,
                        endSeconds = toUnixTimestamp.getMillis() / 1000;

                presenter.dateCallback = new CalendarDateCallback(presenter, selectedDate);
                presenter.onSuccess();
                presenter.sessionManager.api.fetchCalendarEvents(startSeconds, endSeconds, presenter.sessionManager.wrap(presenter.dateCallback));
            }
            // Cleared only when a view was attached; a reply that arrives while detached leaves
            // first-load handling for the next reply.
            presenter.firstLoad = false;
        }

        // Set even when no view is attached, so loadVisibleMonth may run from now on.
        presenter.dataLoaded = true;

        int unreadCount = UnreadCounters.getInstance().getCurrentTeamCalendarCount();
        if (unreadCount > 0) {
            // The whole current unread count for the calendar is passed to be removed.
            presenter.sessionManager.decreaseMsgCounter(CloudMessageData.Category.CALENDAR, unreadCount, new SyncCallback(presenter));
        }
    }
}
