/*
 * Finishes a request made from the event detail fragment. On success it clears the changed flag
 * and posts an IdPairPayload, which CalendarPresenter handles by removing that event id from both
 * of its lists. It then hands the fragment's tag to its host. On error it hides loading and shows
 * the message.
 */
package app.calendar.event;

import android.text.TextUtils;

import api.callback.ApiRequests;
import app.di.AppComponent;
import app.payload.calendar.IdPairPayload;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.calendar.CalendarEventFragment;

import retrofit.client.Response;

public class CalendarEventFetchCallback extends ApiRequests.EmptyListener<Response> {
    public final CalendarEventFragment fragment;

    public CalendarEventFetchCallback(CalendarEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response response) {
        fragment.eventChanged = false;
        ((AppComponent) EasyhuntApp.getAppComponent()).getEventBus().post(
                new IdPairPayload(fragment.calendarEvent.getId(), fragment.ensureArguments().containsKey("FEED_ENTRY_ID_ARG") ? fragment.ensureArguments().getLong("FEED_ENTRY_ID_ARG") : null));

        fragment.hideLoading();
        // The host is told only when one is attached and the fragment has a non-empty tag, which
        // is what gets sent.
        if (fragment.isHostAttached() && !TextUtils.isEmpty(fragment.getTag())) {
            fragment.sendToHost(fragment.getTag());
        }
    }

    @Override
    public void onError(EHAPIError error) {
        fragment.hideLoading();
        fragment.showSnackbar(error.getErrorMessage(), true);
    }
}
