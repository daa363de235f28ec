package com.application.hunting.team;

import android.view.View;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.host.RunningApp;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;

/** Base of the team area's tests: the team tab, its inner tabs and rows, and teams of a test's own. */
public abstract class TeamAppTest extends RunningApp {

    /** The screen once it shows the text, after the app's pending work (at most a few rounds). */
    protected String screenWith(String text) throws IOException {
        String screen = screen();
        for (int i = 0; i < 10 && !screen.contains(text); i++) {
            host.settle();
            screen = screen();
        }
        return screen;
    }

    protected void waitFor(Class<?> activity) {
        for (int i = 0; i < 20 && (host.current() == null || host.current().getClass() != activity); i++) {
            host.settle();
        }
    }

    protected void openTeamTab(String user, String password) throws IOException {
        server.makePremium(1);
        logIn(user, password);
        waitFor(FeedActivity.class);
        host.command("tap", "teamTabButton");
    }

    /** Selects the tab and lets its page slide in, as the user waits for it. */
    protected void selectTab(TeamNavigationTabs tab) throws IOException {
        TabLayout tabs = host.current().findViewById(R.id.team_menu_tab_layout);
        tabs.getTabAt(tab.getPosition()).select();
        host.command("wait", "1");
    }

    /** Taps the view with the given id in the list row that shows the given title. */
    protected void tapInRow(String title, int id) {
        View row = find(host.current().getWindow().getDecorView(), title);
        while (row.getId() != R.id.item_icon_title_buttons_root_layout) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        host.settle();
    }

    /** A premium team of its own, with a new user in it, so other tests' users keep their teams. */
    protected static JsonObject newTeam(String name) {
        synchronized (server.store) {
            JsonObject team = new JsonObject();
            team.addProperty("name", name);
            team.addProperty("countryIsoCode", "SE");
            team.addProperty("memberStatus", "PREMIUM");
            team.addProperty("whoCanAnswerInCalendar", "EVERYBODY");
            return server.store.insert("teams", team);
        }
    }

    protected static JsonObject newUser(String email, String password, long... teamIds) {
        synchronized (server.store) {
            JsonObject user = new JsonObject();
            user.addProperty("username", email);
            user.addProperty("email", email);
            user.addProperty("password", password);
            user.addProperty("firstName", "Test");
            user.addProperty("lastName", email.substring(0, email.indexOf('@')));
            user.addProperty("language", "en");
            user.addProperty("countryIsoCode", "SE");
            user.addProperty("autoApproveFollowers", true);
            user.add("memberships", new JsonArray());
            server.store.insert("users", user);
            for (long teamId : teamIds) {
                server.store.addMember(user, teamId, "ROLE_TEAMADMIN");
            }
            return user;
        }
    }
}
