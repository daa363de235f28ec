/*
 * Logs in, then reads the team's users back through DaoAccess, both as a full list and by a single
 * e-mail lookup. It then calls resetDatabase and expects the user list to come back empty.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.dao.EHUser;
import com.application.hunting.host.RunningApp;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DaoAccessTest extends RunningApp {

    @Test
    public void loginStoresTheTeamsUsersAndResetClearsThem() throws Exception {
        logIn("admin@example.com", "admin123");

        // The e-mails are collected so that a failed assertion prints every stored address in its
        // message.
        List<String> emails = new ArrayList<>();
        for (EHUser user : DaoAccess.getUsers()) {
            emails.add(user.getEmail());
        }
        assertTrue(emails.toString(), emails.contains("admin@example.com"));
        assertTrue(emails.toString(), emails.contains("carl@example.com"));
        assertEquals("admin@example.com", DaoAccess.getUserByNameOrEmail("admin@example.com").getEmail());

        // Runs after the lookups because it empties the same tables they read.
        DaoAccess.resetDatabase();
        assertTrue(DaoAccess.getUsers().isEmpty());
    }
}
