/*
 * Completes a login. On success it saves the login through ApiRequests.saveLogin with the username
 * and password from the request, loads the unread message counters from the response, and posts on
 * the API's event bus a LoginResult with the stored auth token. Failures go only to the shared
 * handleError.
 */
package api.callback;

import com.application.hunting.network.model.Login;

import app.core.AppPreferences;
import app.hunting.payload.LoginRequest;
import app.auth.model.LoginResult;
import app.notification.fcm.UnreadCounters;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * When the login is successful, the server sends back a login response.
 */
public class LoginCallback implements Callback {

    public final ApiRequests api;
    public final LoginRequest loginRequest;
    /**
     * Passed unchanged to saveLogin.
     */
    public final int requestId;

    public LoginCallback(ApiRequests api, LoginRequest loginRequest, int requestId) {
        this.api = api;
        this.loginRequest = loginRequest;
        this.requestId = requestId;
    }

    @Override
    public void failure(RetrofitError error) {
        error.toString();
        api.handleError(error);
    }

    @Override
    public void success(Object data, Response response) {
        Login.Response loginResponse = (Login.Response) data;


        final String username = loginRequest.username;
        final String password = loginRequest.password;
        ApiRequests.saveLogin(api, requestId, username, password, loginResponse, response);

        UnreadCounters.resetInstance(false).loadCounters(loginResponse.msgcounters);

        response.getStatus();

        // The token is read after saveLogin and the counter reset, so it reflects whatever those
        // calls stored.
        api.eventBus.post(new LoginResult(loginResponse, AppPreferences.getAuthToken()));
    }
}
