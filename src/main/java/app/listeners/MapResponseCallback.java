/*
 * When a request succeeds it refreshes the map's chat badge and clears chat notifications; error
 * handling is inherited from ApiRequests.EmptyListener.
 */
package app.listeners;

import com.application.hunting.activities.MapActivity;

import app.notification.fcm.FcmNotifier;
import api.callback.ApiRequests;

import retrofit.client.Response;

public class MapResponseCallback extends ApiRequests.EmptyListener {

    public final MapActivity activity;

    public MapResponseCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Response r = (Response) data;
        MapActivity.callUpdateChatBadge(activity);
        // Runs after the badge refresh, so both happen for every success.
        FcmNotifier.cancelChatNotifications();
    }

}
