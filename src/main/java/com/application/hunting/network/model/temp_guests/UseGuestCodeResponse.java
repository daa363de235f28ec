package com.application.hunting.network.model.temp_guests;

/**
 * The reply to using a guest code: the team the user has joined.
 */
public class UseGuestCodeResponse {
    public int teamId;

    public int getTeamId() {
        return teamId;
    }
}
