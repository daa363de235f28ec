/*
 * Handles a position post while counting failures in the client's requestCount field. A success
 * resets the count to zero. It then shows a location notification when the
 * post_location_show_notification resource is true, and calls AlarmScheduler.scheduleIamAlive.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.hunting.payload.UserPositionRequest;
import app.errors.EmptyMarker;
import app.tracking.timer.AlarmScheduler;
import app.hunting.ui.support.NotificationHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationPostCountCallback implements Callback<Response> {
    public final ApiRequests client;
    public final UserPositionRequest huntRole;

    /**
     * Location post callback that counts consecutive failures.
     * @param client
     * @param huntRole
     */
    public LocationPostCountCallback(ApiRequests client, UserPositionRequest huntRole) {
        this.client = client;
        this.huntRole = huntRole;
    }

    @Override
    public void success(Response parameter,
                        Response rawResponse) {
        // Resetting on every success means only failures in a row add up toward the limit.
        client.requestCount = 0;
        int statusCode = parameter.getStatus();
        if (EasyhuntApp.appCtx.getResources().getBoolean(R.bool.post_location_show_notification)) {
            NotificationHelper.showLocationNotification(huntRole.getCoordinatesText());
        }
        AlarmScheduler.scheduleIamAlive();
    }

    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.toString();
        // The count lives on the client, so it persists beyond this callback object.
        client.requestCount ++;
        client.handleError(error);
        // After six consecutive failures an event is posted and the count starts again.
        if (client.requestCount == 6) {
            EasyhuntApp.eventBus.post(new EmptyMarker());
            // Resetting after the event means failures one to six trigger one EmptyMarker and the
            // seventh failure starts again at one.
            client.requestCount = 0;
        }
    }
}
