/*
 * Exercises the report editor against the server store. The tests create a report with one picked
 * hunter and dog and run the required-field checks on save. They also cover a guest's refused
 * save, adding everyone to a seeded report, and editing a seeded report's title and description. A
 * snapshot of report ids taken before each test and a cleanup after it remove the reports the test
 * added, with their report items and feed posts. seedReport and reportsTitled are static and
 * package-visible, and HuntingReportsTest also seeds through seedReport.
 */
package com.application.hunting.team.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.team.TeamAppTest;
import com.application.hunting.team.TeamNavigationTabs;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import standin.Store;

/** Creating and editing a hunting report (editor, its participants and dogs, the checks before saving). */
@Config(qualifiers = "h1200dp")
public class ReportEditingTest extends TeamAppTest {
    /**
     * Ids of the reports that existed before the current test, taken anew for each test.
     */
    private java.util.Set<Long> reportsBefore;

    @org.junit.Before
    public void noteTheReports() {
        reportsBefore = reportIds();
    }

    @org.junit.After
    public void removeNewReports() {
        removeReportsBut(reportsBefore);
    }

    static java.util.Set<Long> reportIds() {
        synchronized (server.store) {
            // A copy of the table's keys, so reports inserted later do not change the snapshot.
            return new java.util.HashSet<>(server.store.table("reports").keySet());
        }
    }

    /** The reports a test made, with their items and feed posts, go: the team feed of other tests stays as seeded. */
    static void removeReportsBut(java.util.Set<Long> kept) {
        synchronized (server.store) {
            // Loops over a fresh copy of the ids, so removing rows does not disturb the iteration.
            // reportIds takes the same monitor again, which Java lets its holder do.
            for (long id : reportIds()) {
                if (!kept.contains(id)) {
                    server.store.remove("reports", id);
                    // Items and feed posts pointing at the removed report go too, matched by
                    // reportId and huntReportId.
                    server.store.where("reportItems", i -> Store.l(i, "reportId") == id).forEach(i -> server.store.remove("reportItems", Store.l(i, "id")));
                    server.store.where("feeds", f -> Store.l(f, "huntReportId") == id).forEach(f -> server.store.remove("feeds", Store.l(f, "id")));
                }
            }
        }
    }

    static JsonObject seedReport(String title, long startSeconds) {
        // Team 1, year 1, author 1, hunt type STALK, and no hunters or dogs. The end is one hour
        // after the start, for example 1757300000 gives 1757303600.
        JsonObject report = new JsonObject();
        report.addProperty("teamId", 1);
        report.addProperty("yearId", 1);
        report.addProperty("title", title);
        report.addProperty("huntType", "STALK");
        report.addProperty("authorId", 1);
        report.addProperty("startDate", startSeconds);
        report.addProperty("endDate", startSeconds + 3600);
        synchronized (server.store) {
            return server.store.insert("reports", report);
        }
    }

    static List<JsonObject> reportsTitled(String title) {
        synchronized (server.store) {
            // Exact title match; an empty list means no report with that title was saved.
            return server.store.where("reports", r -> title.equals(Store.s(r, "title")));
        }
    }

    private void openEditor() throws Exception {
        openTeamTab("admin@example.com", "admin123");
        selectTab(TeamNavigationTabs.REPORTS);
        host.command("tap", "create_new_report_button");
    }

    /** A report of the team with no participants, opened in the editor from its info menu. */
    private long editSeededReport(String title, long startSeconds) throws Exception {
        // The report is opened from the list by its title, then edited through the Edit entry. The
        // id is returned so the test can read the stored report afterwards.
        long id = Store.l(seedReport(title, startSeconds), "id");
        openTeamTab("admin@example.com", "admin123");
        selectTab(TeamNavigationTabs.REPORTS);
        host.command("tap", title);
        host.command("tap", "Edit");
        return id;
    }

    @Test
    public void createAReportWithParticipantsAndDogs() throws Exception {
        openEditor();
        host.command("type", "title_value", "Evening stalk");
        host.command("tap", "hunt_type_button");
        host.command("tap", "Stalking");
        host.command("tap", "Users");
        // In the Users tab, tapping a name and a dog selects exactly one hunter and one dog.
        host.command("tap", "Carl Carlsson");
        host.command("tap", "Rex");
        host.command("tap", "Save");

        List<JsonObject> saved = reportsTitled("Evening stalk");
        assertEquals(1, saved.size());
        JsonObject report = saved.get(0);
        assertEquals("STALK", Store.s(report, "huntType"));
        // The exact JSON fails on any extra hunter or field, so only Carl with id 3 may be stored.
        assertEquals("[{\"id\":3,\"fullName\":\"Carl Carlsson\"}]", report.get("hunters").toString());
        assertEquals("Rex", Store.s(report.getAsJsonArray("dogs").get(0).getAsJsonObject(), "name"));
        // screenWith waits for the quoted title, so the new report is in the list before the
        // check.
        assertTrue(screen(), screenWith("\"Evening stalk\"").contains("hunting_report_text_view TextView \"Evening stalk\""));
    }

    @Test
    public void saveAsksForTitleAndHuntTypeFirst() throws Exception {
        openEditor();
        // An empty form fails on the title first. After a title is typed, only the hunt type error
        // remains, and nothing is stored.
        host.command("tap", "Save");
        assertTrue(screen(), screen().contains("error_title_text_view TextView \"This field cannot be empty.\""));

        host.command("type", "title_value", "No hunt type yet");
        host.command("tap", "Save");
        String screen = screen();
        assertTrue(screen, screen.contains("error_hunt_type_text_view TextView \"This field cannot be empty.\""));
        assertTrue(screen, !screen.contains("error_title_text_view"));
        assertTrue(reportsTitled("No hunt type yet").isEmpty());
    }

    @Test
    public void huntTypeTypedAfterAFailedSaveIsSaved() throws Exception {
        long id = editSeededReport("Late drive", 1757600000L);
        // The title is cleared so the first save fails. The hunt type is then typed on the form
        // that shows the errors, the title restored and the form saved again; huntType must be the
        // typed text, not the seeded STALK.
        host.command("type", "title_value", "");
        host.command("tap", "Save");
        host.command("tap", "hunt_type_edit_text");
        host.command("type", "hunt_type_edit_text", "Moose drive");
        host.command("type", "title_value", "Late drive");
        host.command("tap", "Save");
        synchronized (server.store) {
            assertEquals("Moose drive", Store.s(server.store.get("reports", id), "huntType"));
        }
    }

    @Test
    public void aGuestsReportIsRefusedWithTheServersReason() throws Exception {
        openTeamTab("gustav@example.com", "gustav123");
        selectTab(TeamNavigationTabs.REPORTS);
        host.command("tap", "create_new_report_button");
        host.command("type", "title_value", "Guest's own hunt");
        host.command("type", "hunt_type_edit_text", "Stalking");
        // The logged-in guest's save is refused. The dialog must show its title and the reason the
        // server sent, and no report may be stored.
        host.command("tap", "Save");
        String screen = screen();
        assertTrue(screen, screen.contains("\"Create report failed\""));
        assertTrue(screen, screen.contains("Guests may not do this"));
        assertTrue(reportsTitled("Guest's own hunt").isEmpty());
    }

    @Test
    public void addAllHuntersAndDogsToAReportWithNone() throws Exception {
        long id = editSeededReport("Empty drive", 1757500000L);
        host.command("tap", "Users");
        host.command("tap", "Add all hunters");
        host.command("tap", "Add all dogs");
        host.command("tap", "Save");

        synchronized (server.store) {
            JsonObject report = server.store.get("reports", id);
            String hunters = report.get("hunters").toString();
            String dogs = report.get("dogs").toString();
            // Every team hunter must appear by fullName, and both Rex and Bella among the dogs.
            for (String name : new String[]{"Anna Admin", "Bertil Berg", "Carl Carlsson"}) {
                assertTrue(hunters, hunters.contains("\"fullName\":\"" + name + "\""));
            }
            assertTrue(dogs, dogs.contains("\"name\":\"Rex\"") && dogs.contains("\"name\":\"Bella\""));
        }
        // The seeded "Opening day" has Anna and Rex too: each report keeps its own in the app's store.
        for (long report : new long[]{1, id}) {
            // Reads each report from the app's local store. The failure message carries the report
            // id and its hunter count.
            EHHuntingReport stored = app.dao.DaoAccess.getHuntingReportById(report);
            assertTrue(report + " " + stored.getHunters().size(), stored.isContainMember("Anna Admin") && stored.isContainDog("Rex"));
        }
    }

    @Test
    public void editAReportFromItsInfoMenu() throws Exception {
        long id = editSeededReport("Morning drive", 1757400000L);
        // The editor opens filled with the seeded title.
        assertTrue(screen(), screen().contains("title_value EditText \"Morning drive\""));
        host.command("type", "title_value", "Morning drive, north");
        host.command("type", "description_value", "Two moose seen");
        host.command("tap", "Save");

        synchronized (server.store) {
            JsonObject report = server.store.get("reports", id);
            assertEquals("Morning drive, north", Store.s(report, "title"));
            assertEquals("Two moose seen", Store.s(report, "text"));
            // Fields the edit did not touch keep their seeded values. The description is stored
            // under text.
            assertEquals("STALK", Store.s(report, "huntType"));
        }
        // After saving, the report's detail title shows the new title.
        assertTrue(screen(), screen().contains("hunting_report_title TextView \"Morning drive, north\""));
    }
}
