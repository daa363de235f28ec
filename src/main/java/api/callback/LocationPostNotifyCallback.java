/*
 * Handles a position post. On success it shows a location notification when the
 * post_location_show_notification resource is true and calls AlarmScheduler.scheduleIamAlive. It
 * then posts a HunterRoleHolder built from the request's huntRole on the event bus. It keeps no
 * failure count, and failures only go to the client's handleError.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.hunting.payload.UserPositionRequest;
import app.hunter.HunterRoleHolder;
import app.tracking.timer.AlarmScheduler;
import app.hunting.ui.support.NotificationHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationPostNotifyCallback implements Callback<Response> {
    public final ApiRequests client;
    public final UserPositionRequest huntRole;

    public LocationPostNotifyCallback(ApiRequests client, UserPositionRequest huntRole) {
        this.client = client;
        this.huntRole = huntRole;
    }

    @Override
    public void success(Response parameter,
                        Response rawResponse) {
        int statusCode = parameter.getStatus();
        if (EasyhuntApp.appCtx.getResources().getBoolean(R.bool.post_location_show_notification)) {
            NotificationHelper.showLocationNotification(huntRole.getCoordinatesText());
        }
        AlarmScheduler.scheduleIamAlive();
        // The role event is posted last, after the notification and alarm steps have run.
        EasyhuntApp.eventBus.post(new HunterRoleHolder(huntRole.huntRole));
    }

    @Override
    public void failure(RetrofitError error) {
        String errDescription = error.toString();
        client.handleError(error);
    }
}
