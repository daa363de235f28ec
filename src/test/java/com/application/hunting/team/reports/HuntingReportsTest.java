/*
 * Checks the reports tab and a report's detail screen while logged in as admin. It covers the
 * yearly list, the report's tabs, and posting, editing and deleting a comment on the report. It
 * also deletes a report after confirming, checking each step both in the server store and on
 * screen. The class extends RunningApp rather than TeamAppTest and opens the team tab with its own
 * static helper, which clicks the tab by position.
 */
package com.application.hunting.team.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.application.hunting.R;
import android.view.View;
import android.widget.EditText;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.host.AppHost;
import com.application.hunting.host.RunningApp;
import com.application.hunting.team.TeamNavigationTabs;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h1200dp")
public class HuntingReportsTest extends RunningApp {

    /** The team tabs show icons only, so the tab is picked by its position as a tap on it would. */
    static void openTeamTab(AppHost host, TeamNavigationTabs tab) throws Exception {
        // Up to 20 settle rounds for the login to reach FeedActivity. If it never does, the loop
        // just ends and the taps below act on whatever screen is shown.
        for (int i = 0; i < 20 && !(host.current() instanceof FeedActivity); i++) {
            host.settle();
        }
        host.command("tap", "teamTabButton");
        TabLayout tabs = host.current().findViewById(R.id.team_menu_tab_layout);
        tabs.getTabAt(tab.getPosition()).view.performClick();
        host.command("wait", "1");
    }

    private void openReport(String title) throws Exception {
        logIn("admin@example.com", "admin123");
        openTeamTab(host, TeamNavigationTabs.REPORTS);
        // The report is opened by tapping its title in the list.
        host.command("tap", title);
    }

    private List<JsonObject> commentsOn(long feedId) {
        synchronized (server.store) {
            return server.store.where("comments", c -> standin.Store.l(c, "feedId") == feedId);
        }
    }

    @Test
    public void reportsTabListsTheTeamsReportsByYear() throws Exception {
        logIn("admin@example.com", "admin123");
        openTeamTab(host, TeamNavigationTabs.REPORTS);
        String screen = screen();
        // The seeded data is expected to hold hunting year 2025 with a report titled Opening day.
        assertTrue(screen, screen.contains("hunting_year_text_view TextView \"2025\""));
        assertTrue(screen, screen.contains("hunting_report_text_view TextView \"Opening day\""));
        assertTrue(screen, screen.contains("create_new_report_button"));
    }

    @Test
    public void reportRowOpensTheReportWithItsTabs() throws Exception {
        openReport("Opening day");
        String screen = screen();
        assertTrue(screen, screen.contains("report_date_range TextView \"2025-09-07 - 2025-09-07\""));
        assertTrue(screen, screen.contains("report_hunt_type TextView \"Drive hunt\""));
        assertTrue(screen, screen.contains("award_title_text_view TextView \"Moose\""));
        host.command("tap", "Weather");
        screen = screen();
        assertTrue(screen, screen.contains("text_view_2 TextView \"Sunny\""));
        host.command("tap", "Users");
        screen = screen();
        assertTrue(screen, screen.contains("text_view_1 TextView \"Members\""));
        assertFalse(screen, screen.contains("button_1 Button \"1\""));
        // The report is drawn over the team tab: it covers what lies below it.
        assertTrue(((View) host.current().findViewById(R.id.hunting_report_title).getParent()).getBackground() != null);
    }

    @Test
    public void commentOnAReport() throws Exception {
        openReport("Opening day");
        host.command("tap", "Comments");
        // The feed behind the report has comment fields of its own: these are the report's.
        View report = host.current().findViewById(R.id.feedContentLayout);
        ((EditText) report.findViewById(R.id.comment_edit_text)).setText("Heavy bull this year");
        // The report's own button is clicked, then the app settles so the posted comment shows and
        // reaches the store.
        report.findViewById(R.id.comment_button).performClick();
        host.settle();
        assertTrue(screen(), screen().contains("commentTextTextView TextView \"Heavy bull this year\""));
        // The comment must be stored under feedId 4. anyMatch is used so other comments on that
        // feed do not matter.
        List<JsonObject> posted = commentsOn(4);
        assertTrue(posted.stream().anyMatch(c -> "Heavy bull this year".equals(standin.Store.s(c, "text"))));

    }

    /** The report's comment row that shows the text: its ⋮ button, as the feed under it has comment rows too. */
    private void tapCommentMenu(String text) {
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        // Collects views under the report's content layout whose text matches. If none match,
        // get(0) throws.
        host.current().findViewById(R.id.feedContentLayout).findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).findViewById(R.id.feedEntryCommentUpdateOrDeleteButton).performClick();
        host.settle();
    }

    @Test
    public void editThenDeleteOwnComment() throws Exception {
        JsonObject comment = new JsonObject();
        // The comment is inserted before the report opens, so the comments tab lists it. Its id is
        // kept to look it up after each step.
        comment.addProperty("feedId", 4);
        comment.addProperty("creatorId", 1);
        comment.addProperty("text", "First at the pass");
        comment.addProperty("created", System.currentTimeMillis());
        long id;
        synchronized (server.store) {
            id = standin.Store.l(server.store.insert("comments", comment), "id");
        }
        openReport("Opening day");
        host.command("tap", "Comments");
        tapCommentMenu("First at the pass");
        host.command("tap", "Update");
        host.command("type", "feedUpdateCommentInput", "Second at the pass");
        // The first Update picks the menu entry; this second one comes after the new text is
        // typed.
        host.command("tap", "Update");
        synchronized (server.store) {
            assertEquals("Second at the pass", standin.Store.s(server.store.get("comments", id), "text"));
        }
        assertTrue(screen(), screen().contains("commentTextTextView TextView \"Second at the pass\""));

        tapCommentMenu("Second at the pass");
        host.command("tap", "Delete");
        host.command("tap", "OK");
        synchronized (server.store) {
            // find yields null once the comment has left the store.
            assertNull(server.store.find("comments", id));
        }
        assertFalse(screen(), screen().contains("Second at the pass"));
    }

    @Test
    public void deleteAReportAfterConfirming() throws Exception {
        // The report is seeded through ReportEditingTest's helper with start 1757300000 seconds,
        // then opened from the list by its title.
        long id = standin.Store.l(ReportEditingTest.seedReport("Report to delete", 1757300000L), "id");
        openReport("Report to delete");
        host.command("tap", "Delete");
        host.command("tap", "OK");
        synchronized (server.store) {
            assertNull(server.store.find("reports", id));
        }
        assertFalse(screen(), screen().contains("hunting_report_text_view TextView \"Report to delete\""));
    }
}
