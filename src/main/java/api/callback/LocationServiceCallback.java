/*
 * Handles the reply to a location post. Failures go to the shared handleError, after which an
 * EmptyMarker is posted on the event bus. On success, a translated notification is shown only if
 * the post_location_show_notification resource flag is true.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.errors.EmptyMarker;
import app.translation.ui.TranslationManager;
import app.hunting.ui.support.NotificationHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationServiceCallback implements Callback {

    public final ApiRequests api;

    public LocationServiceCallback(ApiRequests api) {
        this.api = api;
    }

    public void failure(RetrofitError error) {
        error.toString();
        api.handleError(error);
        EasyhuntApp.eventBus.post(new EmptyMarker());
    }

    public void success(Object o, Response response) {
        Response res = (Response) o;
        res.getStatus();
        // The flag is read from app resources on each success.
        if (EasyhuntApp.context.getResources().getBoolean(R.bool.post_location_show_notification)){
            String text = TranslationManager.getInstance().getTranslatedString(R.string.notification_text_service_running);
            NotificationHelper.showLocationNotification(text);
        }
    }
}
