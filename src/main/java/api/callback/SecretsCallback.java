/*
 * Saves the access tokens returned by fetchSecrets into SecurePreferences, then passes them to the
 * listener, unless the listener is cancelled. Failures reach the listener through handleFailure
 * with reporting off, so no error event is posted.
 */
package api.callback;

import app.core.SecurePreferences;
import app.hunting.payload.AccessTokens;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SecretsCallback extends ApiRequests.BaseCallback<AccessTokens> {

    private final ApiRequests apiRequests;
    private final ApiRequests.Listener<AccessTokens> listener;

    public SecretsCallback(ApiRequests apiRequests, ApiRequests.Listener<AccessTokens> baseListener,
                           ApiRequests.Listener<AccessTokens> listener) {
        apiRequests.super(baseListener);

        this.apiRequests = apiRequests;
        this.listener = listener;
    }

    @Override
    public void failure(RetrofitError error) {
        error.getMessage();
        // With false, handleError is skipped, so a cause that is not an EHAPIError reaches neither
        // the listener nor the bus.
        apiRequests.handleFailure(listener, error, false);
    }

    @Override
    public void success(AccessTokens accessTokens, Response response) {
        if (ApiRequests.isListenerCancelled(apiRequests, listener)) {
            return;
        }

        // store the received tokens
        if (accessTokens != null) {
            SecurePreferences securePreferences = SecurePreferences.instance;

            // Each token is stored only when StringUtils.isEmpty is false for it, so the other stored value
            // stays as it was.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(accessTokens.zendeskAccessToken)) {
                securePreferences.putString("ZENDESK_ACCESS_TOKEN", accessTokens.zendeskAccessToken);
            }

            if (!org.apache.commons.lang3.StringUtils.isEmpty(accessTokens.mapboxAccessToken)) {
                securePreferences.putString("MAPBOX_ACCESS_TOKEN", accessTokens.mapboxAccessToken);
            }
        }

        // Called even when accessTokens is null, and it then receives that null.
        if (listener != null) {
            listener.onSuccess(accessTokens);
        }
    }
}
