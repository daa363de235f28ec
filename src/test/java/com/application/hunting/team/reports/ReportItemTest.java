/*
 * Tests adding, editing, deleting and showing the items of a team report by driving the reports
 * screen with host commands and then reading the server store's "reportItems" table to see what
 * the app saved. Each test seeds its own report, with either no item or one observation, and opens
 * it as the admin. The before hook records which reports exist and the after hook removes every
 * report created since, so tests do not see each other's reports. Every direct read or write of
 * the store holds the store object's lock.
 */
package com.application.hunting.team.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;
import com.application.hunting.R;
import com.application.hunting.team.TeamAppTest;
import com.application.hunting.team.TeamNavigationTabs;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import standin.Store;

/** Shots and observations of a report: add, edit, delete in the editor, and an award's details. */
@Config(qualifiers = "h1200dp")
public class ReportItemTest extends TeamAppTest {
    /**
     * Ids of the reports that existed before the current test; the after hook keeps only these.
     */
    private java.util.Set<Long> reportsBefore;

    @org.junit.Before
    public void noteTheReports() {
        // The snapshot is taken before the test seeds anything, so the reports a test creates
        // count as new and are removed afterwards.
        reportsBefore = ReportEditingTest.reportIds();
    }

    @org.junit.After
    public void removeNewReports() {
        // After hooks run even when the test fails, so a failed test's reports do not appear in
        // later tests' report lists.
        ReportEditingTest.removeReportsBut(reportsBefore);
    }

    /**
     * Seeds a report through the shared helper and returns its id. When animalCode is non-null it
     * also stores one OBSERVATION item with count 2 and a fixed direction and comment. With a null
     * code the report has no items, which the size check in addAShotToAReport relies on.
     */
    private static long seedReportWithItem(String title, String animalCode, String person) {
        long reportId = Store.l(ReportEditingTest.seedReport(title, 1757500000L), "id");
        if (animalCode != null) {
            JsonObject item = new JsonObject();
            item.addProperty("reportId", reportId);
            item.addProperty("type", "OBSERVATION");
            item.addProperty("animalCode", animalCode);
            item.addProperty("num", 2);
            item.addProperty("person", person);
            item.addProperty("direction", "dirrection.W");
            item.addProperty("comment", "Crossed the road");
            synchronized (server.store) {
                server.store.insert("reportItems", item);
            }
        }
        return reportId;
    }

    private static List<JsonObject> itemsOf(long reportId) {
        synchronized (server.store) {
            // Filters on reportId, so items that belong to other reports in the same table are
            // left out.
            return server.store.where("reportItems", i -> Store.l(i, "reportId") == reportId);
        }
    }

    /**
     * Taps the row whose text is the title, so each test's title must be unique on the list for
     * the tap to open the seeded report.
     */
    private void openReport(String title) throws Exception {
        openTeamTab("admin@example.com", "admin123");
        selectTab(TeamNavigationTabs.REPORTS);
        host.command("tap", title);
    }

    @Test
    public void addAShotToAReport() throws Exception {
        // The report starts empty, so the saved shot must be its only item.
        long reportId = seedReportWithItem("Shots of Tuesday", null, null);
        openReport("Shots of Tuesday");
        host.command("tap", "Edit");
        host.command("tap", "Add animal");
        host.command("tap", "game_button");
        host.command("tap", "Roe deer");
        // a male deer's item has tines, known by the game's key
        assertEquals(android.view.View.VISIBLE, host.current().findViewById(R.id.number_of_tines_layout).getVisibility());
        host.command("tap", "hunter_button");
        host.command("tap", "Carl Carlsson");
        host.command("type", "comment_value", "Clean shot");
        host.command("type", "number_of_tines_value", "6");
        host.command("tap", "Save");

        List<JsonObject> items = itemsOf(reportId);
        assertEquals(1, items.size());
        // The game picked as "Roe deer" is stored under the male code, and an item added through
        // the editor is saved as SHOOTING.
        assertEquals("roe-deer.male", Store.s(items.get(0), "animalCode"));
        assertEquals("SHOOTING", Store.s(items.get(0), "type"));
        assertEquals("Carl Carlsson", Store.s(items.get(0), "person"));
        assertEquals("Clean shot", Store.s(items.get(0), "comment"));
        // The typed "6" is stored as a number and reads back as the long value 6.
        assertEquals(6, Store.l(items.get(0), "numTines"));
        // After Save the editor is gone and the report shows an award row titled with the game's
        // name.
        assertTrue(screen(), screen().contains("award_title_text_view TextView \"Roe deer\""));
    }

    @Test
    public void editThenDeleteAnItem() throws Exception {
        // The item is seeded as an OBSERVATION, and editing only its comment must keep that type,
        // as checked after Save.
        long reportId = seedReportWithItem("Fox report", "fox", "Bertil Berg");
        openReport("Fox report");
        host.command("tap", "Edit");
        host.command("tap", "Fox");
        String screen = screen();
        assertTrue(screen, screen.contains("hunter_value EditText \"Bertil Berg\""));
        // a fox has no tines to count, and the count takes digits only
        assertFalse(screen, screen.contains("number_of_tines_value"));
        EditText count = host.current().findViewById(R.id.qty_value);
        // Masking with TYPE_MASK_CLASS drops the variation and flag bits, so only the input class
        // is compared; TYPE_CLASS_NUMBER there gives a digits-only keyboard.
        assertEquals(InputType.TYPE_CLASS_NUMBER, count.getInputType() & InputType.TYPE_MASK_CLASS);
        host.command("type", "comment_value", "Ran north");
        host.command("tap", "Save");
        assertEquals("Ran north", Store.s(itemsOf(reportId).get(0), "comment"));
        assertEquals("OBSERVATION", Store.s(itemsOf(reportId).get(0), "type"));

        // The same item is opened again after the save. The delete asks for confirmation, and the
        // item leaves the store only after OK is tapped.
        host.command("tap", "Fox");
        host.command("tap", "remove_report_item_button");
        host.command("tap", "OK");
        assertTrue(itemsOf(reportId).isEmpty());
    }

    @Test
    public void aShotOnANewReportIsSavedWithTheReport() throws Exception {
        openTeamTab("admin@example.com", "admin123");
        selectTab(TeamNavigationTabs.REPORTS);
        host.command("tap", "create_new_report_button");
        host.command("type", "title_value", "Boar night");
        host.command("type", "hunt_type_edit_text", "Night stalk");
        host.command("tap", "Add animal");
        host.command("tap", "game_button");
        host.command("tap", "Wild boar");
        host.command("tap", "Save");
        assertTrue(screen(), screen().contains("award_title_text_view TextView \"Wild boar\""));
        host.command("tap", "Save");

        // The new report is found by its title. Its id was not in the snapshot, so the after hook
        // removes it.
        List<JsonObject> reports = ReportEditingTest.reportsTitled("Boar night");
        assertEquals(1, reports.size());
        assertEquals("Night stalk", Store.s(reports.get(0), "huntType"));
        List<JsonObject> items = itemsOf(Store.l(reports.get(0), "id"));
        assertEquals(1, items.size());
        assertEquals("wild-boar", Store.s(items.get(0), "animalCode"));
    }

    @Test
    public void awardRowShowsTheItemsDetails() throws Exception {
        // The item is stored with the code "moose.male" and type OBSERVATION; the row must show
        // them as "Moose" and "Observation".
        seedReportWithItem("Moose watch", "moose.male", "Carl Carlsson");
        openReport("Moose watch");
        host.command("tap", "Moose");
        String screen = screen();
        assertTrue(screen, screen.contains("game_value TextView \"Moose\""));
        assertTrue(screen, screen.contains("game_type_value TextView \"Observation\""));
        assertTrue(screen, screen.contains("direction_value TextView \"W\""));
        assertTrue(screen, screen.contains("number_value TextView \"2\""));
        assertTrue(screen, screen.contains("hunter_value TextView \"Carl Carlsson\""));
        assertTrue(screen, screen.contains("comment_value TextView \"Crossed the road\""));
        assertTrue(screen, screen.contains("stand_title TextView \"Stand\""));
    }

    @Test
    public void weatherTabShowsNoAwardRowsAfterAScrolledAwardList() throws Exception {
        long reportId = seedReportWithItem("Busy day", "moose.male", "Carl Carlsson");
        // The whole loop holds the store lock. The nested itemsOf call takes the same lock again,
        // which is allowed because Java monitors are reentrant.
        synchronized (server.store) {
            for (int i = 0; i < 30; i++) {
                // Each round copies the first item. The id is removed before the insert, so the
                // copy does not carry the original's id, and the report ends with 31 items.
                JsonObject item = itemsOf(reportId).get(0).deepCopy();
                item.remove("id");
                server.store.insert("reportItems", item);
            }
        }
        openReport("Busy day");
        // The long item list is scrolled before switching tabs, and the Weather tab must then show
        // none of the award rows.
        host.command("scroll", "report_items_recycler_view");
        host.command("tap", "Weather");
        assertFalse(screen(), screen().contains("award_title_text_view"));
    }
}
