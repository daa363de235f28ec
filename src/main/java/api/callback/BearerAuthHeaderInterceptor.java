/*
 * Adds a bearer token read from secure preferences and a JSON Accept header to each outgoing
 * Retrofit request.
 */
package api.callback;

import app.core.SecurePreferences;

import retrofit.RequestInterceptor;

public class BearerAuthHeaderInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Authorization", "Bearer " + SecurePreferences.instance.getAccessToken());
        request.addHeader("Accept", "application/json");
    }
}
