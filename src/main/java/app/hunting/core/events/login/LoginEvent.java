package app.hunting.core.events.login;

import com.application.hunting.network.model.Login;
import com.application.hunting.network.model.Login$Response;

import app.auth.model.LoginResult;

/**
 * Posted after a guest-code login, like the LoginResult of a normal login. The reply Retrofit
 * parses is a Login.Response.
 */
public class LoginEvent extends LoginResult {

    public LoginEvent(Login$Response response, String authToken) {
        super((Login.Response) response, authToken);
    }
}
