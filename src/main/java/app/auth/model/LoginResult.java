/*
 * Pairs a login response with the auth token that came with it, and renders both as one line of
 * text.
 */
package app.auth.model;

import com.application.hunting.network.model.Login;

public class LoginResult {
    public Login.Response response;
    public String authToken;

    public LoginResult(final Login.Response response, final String authToken) {
        this.response = response;
        this.authToken = authToken;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if response is null. A null authToken is appended as the
        // text null.
        return (new StringBuilder("Login Response: ")
                                  .append(response.toString()).append(" | ")
                                  .append("X-Auth-Token: ").append(authToken)
                                  .toString());
    }
}
