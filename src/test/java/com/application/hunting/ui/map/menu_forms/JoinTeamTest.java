/*
 * Checks that a user in two teams can join a team by a six-digit guest code from the login team
 * picker. A wrong code shows an error, and the right code opens the feed with a guest role on team
 * 1.
 */
package com.application.hunting.ui.map.menu_forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.activities.FeedActivity;
import com.application.hunting.team.TeamAppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import standin.Store;

public class JoinTeamTest extends TeamAppTest {

    /**
     * Inserts a guest code for team 1 that became valid a second ago and lasts one day (24L * 3600
     * * 1000 = 86,400,000 ms; the L keeps the product in long), holding the store lock like the
     * other store access here.
     */
    private static String newCode(String code) {
        synchronized (server.store) {
            JsonObject c = new JsonObject();
            c.addProperty("code", code);
            c.addProperty("teamId", 1);
            c.addProperty("startDate", Store.now() - 1000);
            c.addProperty("endDate", Store.now() + 24L * 3600 * 1000);
            c.add("joined", new JsonArray());
            server.store.insert("guestCodes", c);
            return code;
        }
    }

    private void enter(String code) throws Exception {
        // Types one character into each of digit_1 to digit_6, so the code must have at least six
        // characters or substring throws.
        for (int i = 0; i < 6; i++) {
            host.command("type", "digit_" + (i + 1) + "_edit_text", code.substring(i, i + 1));
        }
        host.command("tap", "send_button");
    }

    @Test
    public void joinFromTheLoginTeamPicker() throws Exception {
        JsonObject bog = newTeam("Bog Hunters");
        JsonObject fen = newTeam("Fen Hunters");
        JsonObject user = newUser("picker@example.com", "picker123", Store.l(bog, "id"), Store.l(fen, "id"));
        String code = newCode("528417");
        logIn("picker@example.com", "picker123");
        screenWith("connect_via_guest_code");
        host.command("tap", "connect_via_guest_code");
        enter("999999");
        String screen = screenWith("Wrong guest code.");
        assertTrue(screen, screen.contains("Wrong guest code."));
        host.command("tap", "OK");
        enter(code);
        waitFor(FeedActivity.class);
        // Team 1 is the teamId that newCode wrote, so the new role must land there.
        assertEquals("[\"ROLE_GUEST\"]", String.valueOf(server.store.roles(user, 1)));
        assertEquals(FeedActivity.class, host.current().getClass());
    }
}
