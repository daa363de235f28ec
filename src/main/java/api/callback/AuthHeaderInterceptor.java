/*
 * Adds headers to every outgoing request: the stored auth token only when it is non-empty, and
 * always the client platform and app version.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;

import app.core.AppPreferences;

import retrofit.RequestInterceptor;

public class AuthHeaderInterceptor implements RequestInterceptor {

    /**
     * Read once when the class loads and reused for each request.
     */
    public static final String appVersion = EasyhuntApp.getAppVersion();

    @Override
    public void intercept(RequestFacade request) {
        String authToken = AppPreferences.getAuthToken();
        if (!authToken.isEmpty()) {
            request.addHeader("X-Auth-Token", authToken);
        }

        request.addHeader("EHClientPlatform", "Android");
        request.addHeader("EHClientVersion", appVersion);

    }

}
