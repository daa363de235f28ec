/*
 * Presenter type bound to EditCalendarEventView through BasePresenter; it adds no methods of its
 * own.
 */
package app.calendar.event;

import app.mvp.BasePresenter;

public interface EditCalendarEventContract extends BasePresenter<EditCalendarEventView> {
}
