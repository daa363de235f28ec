package app.hunting.core.events.login;

import com.application.hunting.network.model.Login$Response;

import app.auth.model.LoginResult;

public class LoginEvent extends LoginResult {

    public LoginEvent(Login$Response response, String authToken) {
        super(response, authToken);
    }
}
