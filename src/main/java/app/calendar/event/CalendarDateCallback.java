/*
 * Receives the server's events for one selected day, stores them title-sorted as the presenter's
 * selected-day list, and shows them if a view is still attached; errors go to the presenter.
 */
package app.calendar.event;

import api.callback.ApiRequests;

import app.utils.AppUtils;

import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.network.error.EHAPIError;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarDateCallback extends ApiRequests.EmptyListener<List<EHCalendarEvent>> {
    public final CalendarPresenter presenter;
    public final Date date;

    public CalendarDateCallback(CalendarPresenter presenter, Date date) {
        this.presenter = presenter;
        this.date = date;
    }

    @Override
    public void onSuccess(List<EHCalendarEvent> items) {
        // The list is stored even when no view is attached, so a later updateViews can still show
        // it.
        presenter.selectedDayEvents = items;
        Collections.sort(presenter.selectedDayEvents, AppUtils::compareByTitle);
        if (presenter.isViewAttached()) {
            presenter.hideLoadingIfAttached();
            presenter.view.showEventsForDate(date, presenter.selectedDayEvents);
        }
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }
}
