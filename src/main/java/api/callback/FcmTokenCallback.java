/*
 * Once the server accepts the FCM token, sets a preference flag recording that it was saved, then
 * passes the Response to the listener. Failures use BaseCallback's handling.
 */
package api.callback;

import app.util.CommonUtils;
import app.core.AppPreferences;

import retrofit.client.Response;

public class FcmTokenCallback extends ApiRequests.BaseCallback {
    public final ApiRequests.Listener callback;

    public final ApiRequests api;

    public FcmTokenCallback(ApiRequests api, final ApiRequests.Listener listener, final ApiRequests.Listener callback) {
        api.super(listener);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void success(Object o, Response response) {
        Response result = (Response) o;
        // A cancelled listener also skips the flag, so the preference stays unset even though the
        // request succeeded.
        if (ApiRequests.isListenerCancelled(api, callback)) return;

        CommonUtils.putBooleanPref(AppPreferences.prefs, "fcmTokenSavedPref", true);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
