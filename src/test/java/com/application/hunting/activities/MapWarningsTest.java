/*
 * Drives the map tab of the running app and checks two warnings that the map raises itself. The
 * first test makes account 1 premium and logs in. It opens the map, checks the e-map info, and
 * ticks never-show-again to see the preference saved, then cuts the network and looks for the
 * no-network snackbar. The second test puts a tracker owned by account 1, with an empty
 * visibleTeams list, into the server's store. It then opens the map and looks for the
 * inactive-trackers alert.
 */
package com.application.hunting.activities;

import static org.junit.Assert.assertTrue;

import app.core.AppPreferences;
import com.application.hunting.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;

/** The map's own warnings: the e-map's info and the owner's trackers that the team doesn't see. */
public class MapWarningsTest extends MapScreen {

    @Test
    public void theEmapShowsItsInfoUntilNeverAgainIsTicked() throws Exception {
        server.makePremium(1);
        logIn("admin@example.com", "admin123");
        host.command("wait", "mapTabButton");
        host.command("tap", "mapTabButton");
        assertTrue(screen().contains(text(R.string.info_emap_message)));
        host.command("tap", "simpleCheckBox");
        host.command("tap", "button1");
        // The tick and the confirm button must together store this flag as true; false is only the
        // default when the key is absent.
        assertTrue(AppPreferences.prefs.getBoolean("eMapLimitationNeverShowAgainPref", false));
        // Removes the stored tick so that it does not carry over into later use of the same shared
        // preferences.
        AppPreferences.prefs.edit().remove("eMapLimitationNeverShowAgainPref").apply();
        // off the network, the map says so
        try {
            // The finally block turns the network back on even when the assertion fails, so the
            // host is not left offline.
            host.command("network", "off");
            String screen = screen();
            // The screen dump is the failure message, and the match expects the snackbar's id, its
            // view type and the quoted title in that order.
            assertTrue(screen, screen.contains("snackbar_text TextView \"" + text(R.string.dialog_no_network_title) + "\""));
        } finally {
            host.command("network", "on");
        }
    }

    @Test
    public void anOwnTrackerHiddenFromThePremiumTeamRaisesTheInactiveAlert() throws Exception {
        JsonObject tracker = new JsonObject();
        tracker.addProperty("ownerId", 1);
        tracker.addProperty("deviceId", "TRK-HIDDEN");
        tracker.addProperty("name", "Hidden collar");
        tracker.addProperty("needSubscription", false);
        // An empty visibleTeams array leaves the tracker shown to no team.
        tracker.add("visibleTeams", new JsonArray());
        // Writes while holding the store's lock, so the insert does not interleave with other code
        // that locks the same store.
        synchronized (server.store) {
            server.store.insert("trackers", tracker);
        }
        try {
            openMap(true);
            // The alert is looked for only after the pending timers have run.
            waitForTimers();
            String screen = screen();
            assertTrue(screen, screen.contains(text(R.string.alert_has_inactive_etrackers_title)));
        } finally {
            synchronized (server.store) {
                // Removal runs in finally so that the tracker does not stay in the shared store
                // when the alert check fails.
                server.store.remove("trackers", tracker.get("id").getAsLong());
            }
        }
    }
}
