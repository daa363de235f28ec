/*
 * Checks the guest codes tab of team 1 against the server store. The tests create a code through
 * the date picker, check the share message, then list, open and delete it. They also open the info
 * box and check that a plain member's code detail lacks the delete button. codes() reads team 1's
 * codes under the store lock, so counts can be compared before and after an action.
 */
package com.application.hunting.team.guest_codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.team.TeamAppTest;
import com.application.hunting.team.TeamNavigationTabs;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import standin.Store;

public class GuestCodesTest extends TeamAppTest {

    private static List<JsonObject> codes() {
        synchronized (server.store) {
            return server.store.where("guestCodes", c -> Store.l(c, "teamId") == 1);
        }
    }

    @Test
    public void createShowAndDeleteAGuestCode() throws Exception {
        openTeamTab("bertil@example.com", "bertil123");
        selectTab(TeamNavigationTabs.GUEST_CODES);
        int before = codes().size();
        host.command("tap", "create_guest_code_button");
        // another day of this month, tapped in the picker's calendar
        java.time.LocalDate picked = java.time.LocalDate.now().withDayOfMonth(java.time.LocalDate.now().getDayOfMonth() % 28 + 1);
        host.command("tap", String.valueOf(picked.getDayOfMonth()));
        host.command("tap", "OK");
        List<JsonObject> after = codes();
        assertEquals(before + 1, after.size());
        // Takes the last matching code as the new one, which relies on the store listing codes in
        // insertion order.
        String code = Store.s(after.get(after.size() - 1), "code");
        String message = screen();
        assertTrue(message, message.contains("\"Guest code for Forest Hunters: " + code + "\""));
        host.command("back");
        String screen = screenWith(code);
        assertTrue(screen, screen.contains(code));
        host.command("tap", code);
        screen = screenWith("delete_button");
        // The detail shows the picked date as LocalDate prints it, in yyyy-MM-dd form.
        assertTrue(screen, screen.contains(picked.toString()));
        host.command("tap", "delete_button");
        host.command("tap", "Yes");
        assertTrue(server.store.where("guestCodes", c -> code.equals(Store.s(c, "code"))).isEmpty());
    }

    @Test
    public void infoExplainsGuestCodes() throws Exception {
        openTeamTab("admin@example.com", "admin123");
        selectTab(TeamNavigationTabs.GUEST_CODES);
        host.command("tap", "info_guest_code_button");
        String screen = screen();
        assertTrue(screen, screen.contains(app.translation.ui.TranslationManager.getInstance()
                .getTranslatedString(com.application.hunting.R.string.infobox_guest_code_title1)));
    }

    @Test
    public void membersMayNotDeleteACode() throws Exception {
        String code;
        synchronized (server.store) {
            JsonObject c = new JsonObject();
            c.addProperty("code", code = "660341");
            c.addProperty("teamId", 1);
            c.addProperty("startDate", Store.now());
            // Valid from now for 24 hours, counted in milliseconds like Store.now().
            c.addProperty("endDate", Store.now() + 24L * 3600 * 1000);
            c.add("joined", new com.google.gson.JsonArray());
            server.store.insert("guestCodes", c);
        }
        openTeamTab("carl@example.com", "carl123");
        selectTab(TeamNavigationTabs.GUEST_CODES);
        androidx.recyclerview.widget.RecyclerView list = host.current().findViewById(com.application.hunting.R.id.guest_codes_recycler_view);
        // Scrolls to the last item so the seeded code's row is laid out before its text is tapped.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        host.command("tap", code);
        String screen = screenWith("Valid to:");
        assertTrue(screen, screen.contains("Valid to:"));
        assertTrue(screen, !screen.contains("delete_button"));
    }
}
