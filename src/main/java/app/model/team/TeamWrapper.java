/*
 * Holds one login team object in a public mutable field and does nothing else.
 */
package app.model.team;

import com.application.hunting.network.model.Login;

public class TeamWrapper {
    public Login.Response.Team team;

    public TeamWrapper(Login.Response.Team team) {
        this.team = team;
    }
}
