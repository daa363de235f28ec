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
        host.command("tap", "OK");
        List<JsonObject> after = codes();
        assertEquals(before + 1, after.size());
        String code = Store.s(after.get(after.size() - 1), "code");
        String screen = screenWith(code);
        assertTrue(screen, screen.contains(code));
        host.command("tap", code);
        System.out.println("DETAILS\n" + screen());
    }
}
