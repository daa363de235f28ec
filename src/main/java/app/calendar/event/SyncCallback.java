/*
 * After the unread calendar counter is lowered on the server, clears the calendar's system
 * notifications; failures are left to the base listener.
 */
package app.calendar.event;

import api.callback.ApiRequests;

import app.notification.fcm.FcmNotifier;

import retrofit.client.Response;

public class SyncCallback extends ApiRequests.EmptyListener<Response> {
    public SyncCallback(CalendarPresenter presenter) {
    }

    @Override
    public void onSuccess(Response item) {
        FcmNotifier.cancelCalendarNotifications();
    }
}
