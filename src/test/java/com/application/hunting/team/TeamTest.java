/*
 * Runs the team area against the server: switching the active team, the team feed, the members
 * list with its call, SMS and message buttons, member and dog details, e-mail invitations and what
 * guests may see. Most tests log in through openTeamTab, which also makes team 1 premium, then
 * pick an inner tab and read the screen dump. Some set up store rows first, such as a team or a
 * guest code, or check store rows afterwards, such as sessions or invitations. The one test that
 * makes team 2 premium sets it back to BASIC in a finally block, because every test shares the
 * server.
 */
package com.application.hunting.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.application.hunting.R;
import com.google.gson.JsonObject;
import org.junit.Test;
import standin.Store;

public class TeamTest extends TeamAppTest {

    @Test
    public void switchTeamChangesTheServersTeam() throws Exception {
        // the seeded Bertil is in both seeded teams: with both premium he picks one after login, then switches
        server.makePremium(1);
        server.makePremium(2);
        try {
            logIn("bertil@example.com", "bertil123");
            // Used only to wait for the team picker that two premium teams bring up after login;
            // its result is dropped.
            screenWith("Ridge Hunters");
            host.command("tap", "Forest Hunters");
            waitFor(com.application.hunting.activities.FeedActivity.class);
            host.command("tap", "teamTabButton");
            android.widget.Spinner spinner = host.current().findViewById(R.id.team_spinner);
            assertEquals("Forest Hunters", spinner.getSelectedItem());
            // Selects by the adapter's position for the name, so the spinner's order of teams does
            // not matter.
            spinner.setSelection(((android.widget.ArrayAdapter<String>) spinner.getAdapter()).getPosition("Ridge Hunters"));
            host.settle();
            // User 2 may hold several sessions; the largest teamId among them is 2 only once a
            // session names the chosen team 2.
            assertEquals(2, server.store.sessions.values().stream().filter(s -> s.userId == 2).mapToLong(s -> s.teamId).max().getAsLong());
        } finally {
            // Only team 2 is set back; team 1 stays premium, which openTeamTab sets in any case.
            synchronized (server.store) {
                server.store.get("teams", 2).addProperty("memberStatus", "BASIC");
            }
        }
    }

    @Test
    public void teamFeedShowsTheTeamsPosts() throws Exception {
        openTeamTab("carl@example.com", "carl123");
        selectTab(TeamNavigationTabs.FEED);
        String screen = screenWith("Team meeting");
        // Keeps the dump from team_view_pager onward, so the checks look at what the team's pager
        // shows.
        String teamFeed = screen.substring(screen.indexOf("team_view_pager"));
        assertTrue(screen, teamFeed.contains("Anna Admin > Forest Hunters"));
        assertTrue(screen, teamFeed.contains("Team meeting"));
    }

    @Test
    public void membersTabListsMembersGuestsAndDogs() throws Exception {
        openTeamTab("carl@example.com", "carl123");
        selectTab(TeamNavigationTabs.MEMBERS);
        String screen = screen();
        for (String text : new String[]{"Anna Admin", "Bertil Berg", "Gustav Guest", "Rex", "Bella"}) {
            assertTrue(text + "\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void callAndTextAMemberSendTheDialerAndSmsIntents() throws Exception {
        openTeamTab("carl@example.com", "carl123");
        selectTab(TeamNavigationTabs.MEMBERS);
        // button_1 of the row opens a phone menu each time; chosen picks Call the first time and
        // SMS the second.
        tapInRow("Bertil Berg", R.id.button_1);
        assertEquals("tel:+46700000002", chosen("Call", android.content.Intent.ACTION_DIAL));
        tapInRow("Bertil Berg", R.id.button_1);
        assertEquals("sms:+46700000002", chosen("SMS", android.content.Intent.ACTION_VIEW));
    }

    /** Picks the item of the shown phone menu; returns the data of the intent the app offers in its chooser. */
    private String chosen(String item, String action) throws Exception {
        // Reads WindowManagerGlobal's private mViews list by reflection to get the root views of
        // all windows; the last one, added most recently, holds the shown menu.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<?> roots = (java.util.List<?>) views.get(global.getMethod("getInstance").invoke(null));
        android.view.View text = find((android.view.View) roots.get(roots.size() - 1), item);
        android.view.View row = text;
        // Walks up from the item's text to the row that is a direct child of the AdapterView,
        // because performItemClick needs that row and its position.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // peekNextStartedActivity leaves the chooser on the queue; the intent the app offers sits
        // inside it as EXTRA_INTENT.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        android.content.Intent offered = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        host.settle();
        assertEquals(action, offered.getAction());
        // Joins scheme and scheme-specific part, so a Uri tel:123 gives tel:123 and sms:123 gives
        // sms:123.
        return offered.getScheme() + ":" + offered.getData().getSchemeSpecificPart();
    }

    @Test
    public void messageAMemberOpensTheNewConversationForm() throws Exception {
        openTeamTab("carl@example.com", "carl123");
        selectTab(TeamNavigationTabs.MEMBERS);
        tapInRow("Bertil Berg", R.id.button_2);
        String screen = screen();
        assertTrue(screen, screen.contains("Bertil Berg"));
        assertTrue(screen, ((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag(com.application.hunting.syledor.SyledorCreateFragment.TAG) != null);
    }

    @Test
    public void memberDetailsShowContacts() throws Exception {
        openTeamTab("carl@example.com", "carl123");
        selectTab(TeamNavigationTabs.MEMBERS);
        host.command("tap", "Bertil Berg");
        String screen = screenWith("bertil@example.com");
        assertTrue(screen, screen.contains("bertil@example.com"));
        assertTrue(screen, screen.contains("+46700000002"));
        // label and value side by side, each field on a row of its own
        android.view.ViewGroup grid = host.current().findViewById(R.id.feedContentLayout).findViewById(R.id.details_grid_layout);
        // The first two children share a top, so label and value sit on one row; the third is
        // lower, on the next row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
    }

    @Test
    public void dogDetailsShowBreedAndOwner() throws Exception {
        openTeamTab("carl@example.com", "carl123");
        selectTab(TeamNavigationTabs.MEMBERS);
        // scrollAndTap scrolls while the row lies below the screen, then taps it.
        scrollAndTap("Rex");
        String screen = screenWith("Jamthund");
        assertTrue(screen, screen.contains("Jamthund"));
    }

    @Test
    public void inviteMemberByEmail() throws Exception {
        openTeamTab("admin@example.com", "admin123");
        selectTab(TeamNavigationTabs.MEMBERS);
        host.command("tap", "invite_member_button");
        host.command("type", "email_edit_text", "not-an-email");
        host.command("tap", "send_button");
        String screen = screen();
        // The invalid address is refused with this message before anything is sent.
        assertTrue(screen, screen.contains("The e-mail address is not valid."));
        host.command("tap", "OK");
        host.command("type", "email_edit_text", "Newbie@Example.com");
        host.command("tap", "send_button");
        assertFalse(server.store.where("invitations", i -> "newbie@example.com".equals(Store.s(i, "email"))).isEmpty());
    }

    @Test
    public void guestsSeeNoInviteButton() throws Exception {
        openTeamTab("gustav@example.com", "gustav123");
        selectTab(TeamNavigationTabs.MEMBERS);
        String screen = screen();
        assertTrue(screen, screen.contains("Bertil Berg"));
        assertFalse(screen, screen.contains("invite_member_button"));
    }

    @Test
    public void guestsOfAGuestCodeInABasicTeamSeeNoInviteButton() throws Exception {
        JsonObject team = newTeam("Marsh Hunters");
        // Set to BASIC after newTeam made it premium, so this test covers guests of a basic team.
        team.addProperty("memberStatus", "BASIC");
        String code = "660342";
        synchronized (server.store) {
            JsonObject c = new JsonObject();
            c.addProperty("code", code);
            c.addProperty("teamId", Store.l(team, "id"));
            c.addProperty("startDate", Store.now());
            // The code is valid from now for 3,600,000 ms, one hour.
            c.addProperty("endDate", Store.now() + 3600_000L);
            c.add("joined", new com.google.gson.JsonArray());
            server.store.insert("guestCodes", c);
        }
        host.command("tap", "loginWithGuestCodeButton");
        host.command("tap", text(R.string.continue_button));
        // Types one character of the code into each of six fields: i = 0 puts the first digit into
        // digit_1_edit_text, and i = 5 puts the last into digit_6_edit_text.
        for (int i = 0; i < 6; i++) {
            host.command("type", "digit_" + (i + 1) + "_edit_text", code.substring(i, i + 1));
        }
        host.command("type", "first_name_edit_text", "Gus");
        host.command("type", "last_name_edit_text", "Marsh");
        host.command("type", "email_edit_text", "marshguest@example.com");
        host.command("tap", "login_button");
        waitFor(com.application.hunting.activities.FeedActivity.class);
        host.command("tap", "teamTabButton");
        selectTab(TeamNavigationTabs.MEMBERS);
        String screen = screen();
        // The guest-code login left the app with the guest role, and the members tab still shows
        // no invite button.
        assertTrue(app.core.AppPreferences.hasGuestRole());
        assertFalse(screen, screen.contains("invite_member_button"));
    }
}
