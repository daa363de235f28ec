/*
 * Drives the map's navigation drawer through its items: map settings, traces, role, app settings,
 * language, help, device log, support, close map, logout, hunting mode, e-trackers, team switching
 * and guest codes, and also checks the reload on a data change event. Each test opens the map,
 * calls drawer to open the drawer if needed and tap an item, and uses frames to let animations
 * finish. It then checks stored preferences, the features in the map's sources, the screen dump or
 * the server store. Tests that add store rows or change team status undo this in finally blocks,
 * and userInNewTeams creates users in their own teams so the seeded memberships stay as they are.
 */
package com.application.hunting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.activities.MapActivity;
import org.junit.Test;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import app.dao.DaoAccess;
import app.hunt.common.events.data.DogsChangedEvent;
import com.application.hunting.EasyhuntApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import com.application.hunting.timers.SendPositionToServerService;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.network.model.UserPosition$HunterRole;
import android.view.Gravity;
import app.core.AppPreferences;
import com.application.hunting.R;
import com.application.hunting.map.ColorEnum;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.activities.MapScreen;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.Store;

@Config(qualifiers = "w400dp-h1600dp")
public class MapDrawerTest extends MapScreen {

    private void frames(MapActivity map) {
        android.view.View decor = map.getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap at least 1×1, because createBitmap rejects a zero size
        // when the window has not been laid out.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Pumps 60 frames of 17 ms each, about one second of main-looper time, and draws the
        // window into the off-screen canvas at each frame so that drawer and fragment animations
        // advance.
        for (int i = 0; i < 60; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            decor.draw(canvas);
        }
        host.settle();
    }

    /** Opens the map's drawer with its button and taps one of its items. */
    private void drawer(MapActivity map, String item) throws Exception {
        // The menu button is tapped only when the drawer is closed, so consecutive calls tap items
        // in a drawer that is already open.
        if (!map.drawerLayout.isDrawerOpen(Gravity.START)) {
            host.command("tap", "drawer_menu_image_button");
            frames(map);
        }
        host.command("tap", item);
        frames(map);
    }

    /** The drawer's open form and any dialogs over the map. */
    private String form() throws Exception {
        String all = screen();
        // Cuts the dump at the form's container, so assertions do not match the map's own text
        // before it; if there is no container, the whole dump is returned.
        int at = all.indexOf("menu_form_fragment_container");
        return at < 0 ? all : all.substring(at);
    }

    private static boolean pref(String name, boolean otherwise) {
        // Reads the raw preference with a default, so a test can compare the values before and
        // after a toggle whatever the starting state.
        return AppPreferences.prefs.getBoolean(name, otherwise);
    }

    @Test
    public void mapSettingsToggleStoresTheSettingAndOpensMarkerSize() throws Exception {
        // today's report with an observation and a not found game, which the map draws until their settings hide them
        JsonObject report = JsonParser.parseString("{\"teamId\": 1, \"yearId\": 1, \"title\": \"Today\", \"huntType\": \"DRIVE\"}").getAsJsonObject();
        // The start is now and the end one hour later, both in seconds, which makes it a report of
        // today.
        report.addProperty("startDate", System.currentTimeMillis() / 1000);
        report.addProperty("endDate", System.currentTimeMillis() / 1000 + 3600);
        List<JsonObject> items = new ArrayList<>();
        synchronized (server.store) {
            long reportId = Store.l(server.store.insert("reports", report), "id");
            // Two fox items, an observation and a not found game, each with lat and lon stored as
            // strings.
            for (String item : new String[]{"\"type\": \"OBSERVATION\", \"lat\": \"9306725.27\", \"lon\": \"2255332.88\"",
                    "\"type\": \"NOTFOUND_GAME\", \"lat\": \"9307230.10\", \"lon\": \"2255110.24\""}) {
                // Insert returns the stored object, which is kept so the finally block can remove
                // it by id.
                items.add(server.store.insert("reportItems", JsonParser.parseString("{\"reportId\": " + reportId + ", \"animalCode\": \"fox\", "
                        + item + "}").getAsJsonObject()));
            }
        }
        try {
            MapActivity map = openMap(true);
            waitForTimers();
            drawer(map, "menu_map_settings");
            host.command("tap", "accuracyCirclesToggleButton");
            host.command("back");
            frames(map);
            // a circle around each member's position: Bertil's and Carl's
            assertEquals(2, map(map).getPolylines().size());
            // The reports source holds both items, and the not found game source holds the one not
            // found game.
            assertEquals(2, features(map, "HUNT_REPORTS_SOURCE").size());
            assertEquals(1, features(map, "NOT_FOUND_GAME_SOURCE").size());
            drawer(map, "menu_map_settings");
            // The test compares against the value stored before the tap, so it passes from either
            // starting state.
            boolean before = pref("scaleBarPref", true);
            host.command("tap", "scaleBarToggleButton");
            assertEquals(!before, pref("scaleBarPref", true));
            // These two toggles hide observations and shot games; their effect on the map is
            // checked after the settings are closed.
            host.command("tap", "observationsToggleButton");
            host.command("tap", "shotGamesToggleButton");
            String form = form();
            assertTrue(form, form.contains("\"Clear map cache\""));
            // Neither a generic "Switch 1" label nor the property boundaries toggle may appear in
            // the form.
            assertFalse(form, form.contains("Switch 1") || form.contains("propertyBoundariesToggleButton"));
            host.command("tap", "Red stands");
            host.command("tap", "Blue stands");
            host.command("tap", "Size of map icons");
            frames(map);
            form = form();
            assertTrue(form, form.contains("fragment_map_icons_size_root_layout"));
            // back on the settings, each stand switch shows its own stored state
            host.command("back");
            frames(map);
            // Red and blue were tapped, so exactly those two colours are stored as hidden;
            // comparing sets makes the stored order irrelevant.
            assertEquals(java.util.EnumSet.of(ColorEnum.RED, ColorEnum.BLUE), new java.util.HashSet<>(AppPreferences.getHiddenStandsColors()));
            // Each stand row has its own switch_1: the red row's switch is off because red is
            // hidden, and the green row's is still on.
            assertFalse(((android.widget.CompoundButton) map.findViewById(R.id.red_stand_item).findViewById(R.id.switch_1)).isChecked());
            assertTrue(((android.widget.CompoundButton) map.findViewById(R.id.green_stand_item).findViewById(R.id.switch_1)).isChecked());
            // the settings left, the map hides the observation and the not found game
            assertTrue(features(map, "HUNT_REPORTS_SOURCE").isEmpty());
            assertTrue(features(map, "NOT_FOUND_GAME_SOURCE").isEmpty());
        } finally {
            synchronized (server.store) {
                items.forEach(i -> server.store.remove("reportItems", Store.l(i, "id")));
                server.store.remove("reports", Store.l(report, "id"));
            }
        }
    }

    @Test
    public void tracesToggleChoosesWhichTrailsAreDrawn() throws Exception {
        MapActivity map = openMap(true);
        waitForTimers();
        // the dogs' tracks are drawn; the members' trails only for the roles toggled on
        assertTrue(screen().contains("layer DOG_TRACKS_LAYER: line #FF0000"));
        assertTrue(features(map, "USER_TRAILS_SOURCE").isEmpty());
        drawer(map, "menu_traces");
        // The value is read before the tap, so the assertion holds whatever the stored start
        // value.
        boolean before = pref("dogsTrackingPref", true);
        host.command("tap", "dogsToggleButton");
        assertEquals(!before, pref("dogsTrackingPref", true));
        host.command("tap", "shootersToggleButton");
        host.command("back");
        frames(map);
        // With the dogs toggle flipped, the dog tracks source is empty.
        assertTrue(features(map, "DOG_TRACKS_SOURCE").isEmpty());
        // Bertil shoots
        assertEquals(1, features(map, "USER_TRAILS_SOURCE").size());
    }

    @Test
    public void roleChosenInTheDrawerIsKept() throws Exception {
        MapActivity map = openMap("admin@example.com", "admin123");
        drawer(map, "menu_role");
        host.command("tap", "Shooter");
        frames(map);
        // The role picked in the drawer is stored in the preferences.
        assertEquals(UserPosition$HunterRole.SHOOTER, AppPreferences.getHunterRole());
    }

    /** A finger on the middle of the shown text, as the window sends it to the view on top there. */
    private void touch(MapActivity map, String text) {
        // Finds the view by its text and touches its centre; for example, a view at (100, 200) of
        // size 300×60 is touched at (250, 230). Down and up at the same moment make a tap. Sending
        // them through the decor view lets the window deliver them to whichever view lies on top
        // at that point, not to the found view directly.
        android.view.View view = find(map.getWindow().getDecorView(), text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            map.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
        host.settle();
    }

    @Test
    public void appSettingsSetTheAutoTurnOff() throws Exception {
        MapActivity map = openMap("admin@example.com", "admin123");
        // the battery info: drain since the first reading the app heard (the phone's 80%), kept up to date
        host.command("battery", "70");
        drawer(map, "menu_app_settings");
        String form = form();
        // The form shows both the current level and the level that discharging started from.
        assertTrue(form, form.contains("Battery: 70%") && form.contains("Started discharging from 80%"));
        // the form lies over the drawer's menu: a finger on its labelled row reaches the row
        touch(map, "Turn off app");
        frames(map);
        host.command("tap", "4 h");
        frames(map);
        // Choosing "4 h" stores the auto turn-off as 4.
        assertEquals(4, AppPreferences.getShutOffTracking());
    }

    @Test
    public void languageChangeReachesTheServerAndTheTexts() throws Exception {
        MapActivity map = openMap("admin@example.com", "admin123");
        drawer(map, "menu_language");
        // The item is tapped by its full label text, flag characters and tab included.
        host.command("tap", "\uD83C\uDDF8\uD83C\uDDEA\t  Svenska");
        frames(map);
        synchronized (server.store) {
            // The chosen language is sent to the server and stored on user 1.
            assertEquals("sv", server.store.get("users", 1).get("language").getAsString());
        }
        // The stand-in has Swedish for the wrong-password title, none for its message (English then).
        drawer(map, "menu_logout");
        // button1 is the confirming button of the logout dialog.
        host.command("tap", "button1");
        logIn("admin@example.com", "wrong");
        String screen = screen();
        assertTrue(screen, screen.contains("\"Fel lösenord\"") && screen.contains("\"Wrong password.\""));
    }

    @Test
    public void helpShowsItsPages() throws Exception {
        MapActivity map = openMap("admin@example.com", "admin123");
        drawer(map, "menu_help");
        String form = form();
        assertTrue(form, form.contains("pagerIndicator"));
    }

    @Test
    public void deviceLogShowsTheLogcat() throws Exception {
        MapActivity map = openMap("admin@example.com", "admin123");
        drawer(map, "menu_logcat");
        String form = form();
        assertTrue(form, form.contains("lv_traces"));
    }

    @Test
    public void supportRequestFromTheDrawerCreatesATicket() throws Exception {
        MapActivity map = openMap("admin@example.com", "admin123");
        drawer(map, "menu_support");
        // The nanoTime suffix makes the subject unique, so the count below finds only this test's
        // ticket.
        String subject = "Drawer " + System.nanoTime();
        host.command("type", "supportSubject", subject);
        host.command("type", "supportMessage", "The stands do not show");
        // A direct performClick lets the test see the progress bar before settle processes the
        // server's reply.
        map.findViewById(R.id.send_button).performClick();
        assertEquals(android.view.View.VISIBLE, map.activeMenuFragment.progressBar.getVisibility());
        host.settle();
        synchronized (server.store) {
            // Tickets are matched by the subject appearing in their JSON text, and exactly one
            // must match.
            assertEquals(1, server.store.table("tickets").values().stream().filter(t -> t.toString().contains(subject)).count());
        }
    }

    @Test
    public void closeMapReturnsToTheFeed() throws Exception {
        MapActivity map = openMap(true);
        drawer(map, "menu_close_map");
        assertEquals(FeedActivity.class, host.current().getClass());
        // the feed's Map tab builds the map again, with the stored border, and the newer map is the one on top
        map = toMap();
        // its refresh timers run again: the users' positions load and the chat opens
        waitForTimers();
        // The chat button is enabled only after the refresh timers of the new map have run.
        assertTrue(map.findViewById(R.id.chat_fab).isEnabled());
        drawer(map, "menu_logout");
        host.command("tap", "button1");
        logIn("admin@example.com", "admin123");
        // Logging out and back in from the rebuilt map lands on the feed.
        assertEquals(FeedActivity.class, host.current().getClass());
    }

    @Test
    public void logoutWithForgetMeEndsTheSessionAndClearsTheCredentials() throws Exception {
        MapActivity map = openMap("carl@example.com", "carl123");
        assertEquals("carl@example.com", AppPreferences.getUsername());
        drawer(map, "menu_logout");
        String dialog = screen();
        // The logout dialog shows both the turn-off text and the forget-me label.
        assertTrue(dialog, dialog.contains("\"" + text(R.string.text_turn_off) + "\"") && dialog.contains("\"" + text(R.string.forget_me) + "\""));
        host.command("tap", "forget_me_switch");
        host.command("tap", "button1");
        // Settles at most five times until the login screen shows.
        for (int i = 0; i < 5 && !(host.current() instanceof LoginActivity); i++) {
            host.settle();
        }
        assertEquals(LoginActivity.class, host.current().getClass());
        assertFalse(AppPreferences.isLoggedIn());
        // With forget-me on, the stored username becomes the empty string.
        assertEquals("", AppPreferences.getUsername());
    }

    @Test
    public void huntingModeOnAndOff() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        server.makePremium(1);
        logIn("admin@example.com", "admin123");
        // with location allowed, the feed first asks to turn off battery optimisation: the user cancels
        host.command("tap", "button2");
        host.command("tap", "mapTabButton");
        // with hunting mode off, the map's start warns of it and shows the settings warning still pending
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.text_share_background_location_warning)));
        assertTrue(screen, screen.contains(text(R.string.dialog_goto_standard_battery_saver_message)));
        closeNotices();
        // After the notices are closed, the activity on top is the map.
        MapActivity map = (MapActivity) host.current();
        // The preference is forced to false, so the drawer item turns hunting mode on rather than
        // off.
        AppPreferences.putBooleanPref("huntingStartedPref", false);
        drawer(map, "menu_hunting_mode");
        assertTrue(pref("huntingStartedPref", false));
        Intent service;
        // Drains the recorded start requests until one for the position service or the end of the
        // queue; null means the service was not requested.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && (service.getComponent() == null || !service.getComponent().getClassName().equals(SendPositionToServerService.class.getName())));
        assertTrue("position service started", service != null);
    }

    @Test
    public void eTrackerListShowsTheOwnersTrackers() throws Exception {
        MapActivity map = openMap("bertil@example.com", "bertil123");
        drawer(map, "menu_etracks");
        String form = form();
        assertTrue(form, form.contains("Rex collar"));
        // A GONE progress bar means loading the tracker list has finished.
        assertEquals(android.view.View.GONE, map.activeMenuFragment.progressBar.getVisibility());
    }

    @Test
    public void changeSignalsReloadUsersAndDogs() throws Exception {
        openMap("admin@example.com", "admin123");
        JsonObject dog = new JsonObject();
        dog.addProperty("teamId", 1);
        dog.addProperty("ownerId", 1);
        dog.addProperty("name", "Signal");
        synchronized (server.store) {
            server.store.insert("dogs", dog);
        }
        // The event makes the app reload the dogs from the server; after settling, the local data
        // must contain the new dog.
        EasyhuntApp.eventBus.post(new DogsChangedEvent());
        host.settle();
        assertTrue(DaoAccess.getDogs().stream().anyMatch(d -> "Signal".equals(d.getName())));
        synchronized (server.store) {
            server.store.remove("dogs", dog.get("id").getAsLong());
        }
    }

    /** A new user in new premium teams of their own, so the seeded users keep their teams. */
    private static JsonObject userInNewTeams(String email, String... teams) {
        synchronized (server.store) {
            JsonObject user = new JsonObject();
            user.addProperty("username", email);
            user.addProperty("email", email);
            user.addProperty("password", "secret123");
            user.addProperty("firstName", "Test");
            user.addProperty("lastName", "User");
            user.addProperty("language", "en");
            user.add("memberships", new com.google.gson.JsonArray());
            server.store.insert("users", user);
            for (String name : teams) {
                JsonObject team = new JsonObject();
                team.addProperty("name", name);
                team.addProperty("memberStatus", "PREMIUM");
                server.store.addMember(user, server.store.insert("teams", team).get("id").getAsLong(), "ROLE_TEAMADMIN");
            }
            return user;
        }
    }

    private static long teamId(String name) {
        synchronized (server.store) {
            // Returns the first team with that name, so names must be unique; it throws when no
            // team matches.
            return server.store.where("teams", t -> name.equals(Store.s(t, "name"))).get(0).get("id").getAsLong();
        }
    }

    private static long sessionTeam(JsonObject user) {
        synchronized (server.store) {
            // The highest team id among the user's server sessions; getAsLong throws
            // NoSuchElementException when the user has no session.
            return server.store.sessions.values().stream().filter(s -> s.userId == Store.l(user, "id"))
                    .mapToLong(s -> s.teamId).max().getAsLong();
        }
    }

    private void enterGuestCode(MapActivity map, String code) throws Exception {
        // Types one character into each of the six fields digit_1 to digit_6; a code shorter than
        // six characters makes substring throw.
        for (int i = 0; i < 6; i++) {
            host.command("type", "digit_" + (i + 1) + "_edit_text", code.substring(i, i + 1));
        }
        // the form's loading bar shows while the code is on its way
        map.findViewById(R.id.send_button).performClick();
        assertEquals(android.view.View.VISIBLE, map.activeMenuFragment.progressBar.getVisibility());
        host.settle();
        frames(map);
        // Once the reply has been handled, the loading bar is hidden again.
        assertEquals(android.view.View.GONE, map.activeMenuFragment.progressBar.getVisibility());
    }

    @Test
    public void switchTeamChangesTheServersTeamAndReloadsTheMap() throws Exception {
        // the seeded Anna is in both seeded teams
        server.makePremium(1);
        server.makePremium(2);
        try {
            logIn("admin@example.com", "admin123");
            // With two premium teams, the login offers a team choice; the test waits for that list
            // to show.
            host.command("wait", "Ridge Hunters");
            host.command("tap", "Forest Hunters");
            MapActivity map = toMap();
            host.command("allow");
            host.command("gps", "63.83", "20.25");
            waitForTimers();
            // the distance circles, on unless the map settings turn them off, are drawn around the first fix
            assertFalse(features(map, "DISTANCE_CIRCLES_SOURCE").isEmpty());
            assertTrue(map.navigationView.getMenu().findItem(R.id.menu_switch_team).isVisible());
            drawer(map, "menu_switch_team");
            host.command("tap", "Ridge Hunters");
            frames(map);
            // Switching in the drawer moves the server session, the stored team and the map's
            // current team to team 2.
            assertEquals(2, sessionTeam(server.store.get("users", 1)));
            assertEquals(2, AppPreferences.getTeamId());
            assertEquals(2, map.currentTeamId);
            waitForTimers();
            host.command("back");
            frames(map);
            // they show the rings the zoom has room for
            int rings = features(map, "DISTANCE_CIRCLES_SOURCE").size();
            host.command("tap", "zoom_out_image_button");
            host.command("tap", "zoom_out_image_button");
            // Two zoom-outs must leave fewer rings than before.
            assertTrue(features(map, "DISTANCE_CIRCLES_SOURCE").size() < rings);
            drawer(map, "menu_map_settings");
            // Turns the distance circles off; they stay off after switching back to the first
            // team.
            host.command("tap", "distanceCirclesToggleButton");
            host.command("back");
            frames(map);
            assertTrue(features(map, "DISTANCE_CIRCLES_SOURCE").isEmpty());
            // back in Forest Hunters, the dogs' tracks are drawn again, and no circles
            drawer(map, "menu_switch_team");
            host.command("tap", "Forest Hunters");
            frames(map);
            waitForTimers();
            assertTrue(features(map, "DISTANCE_CIRCLES_SOURCE").isEmpty());
            assertTrue(screen().contains("layer DOG_TRACKS_LAYER: line #FF0000 4 points"));
        } finally {
            synchronized (server.store) {
                // Team 2 is returned to basic even if an assertion failed.
                server.store.get("teams", 2).addProperty("memberStatus", "BASIC");
            }
        }
    }

    @Test
    public void switchTeamIsHiddenWithOnePremiumTeam() throws Exception {
        server.makePremium(1);
        MapActivity map = openMap("admin@example.com", "admin123");
        // With only team 1 premium, the switch team item is hidden.
        assertFalse(map.navigationView.getMenu().findItem(R.id.menu_switch_team).isVisible());
    }

    @Test
    public void joinATeamWithAGuestCodeFromTheMap() throws Exception {
        JsonObject user = userInNewTeams("joinmap@example.com", "Hare Hunters");
        userInNewTeams("codeowner@example.com", "Lynx Hunters");
        long lynx = teamId("Lynx Hunters");
        JsonObject code = new JsonObject();
        code.addProperty("code", "731962");
        code.addProperty("teamId", lynx);
        // Valid from one second ago until 24 hours ahead: 24 × 3600 × 1000 = 86,400,000 ms.
        code.addProperty("startDate", Store.now() - 1000);
        code.addProperty("endDate", Store.now() + 24L * 3600 * 1000);
        code.add("joined", new com.google.gson.JsonArray());
        synchronized (server.store) {
            server.store.insert("guestCodes", code);
        }
        MapActivity map = openMap("joinmap@example.com", "secret123");
        drawer(map, "menu_join_team");
        enterGuestCode(map, "731962");
        // The user has joined the code's team with only the guest role, and both the server
        // session and the stored team are now that team.
        assertEquals("[\"ROLE_GUEST\"]", String.valueOf(server.store.roles(user, lynx)));
        assertEquals(lynx, sessionTeam(user));
        assertEquals(lynx, AppPreferences.getTeamId());
    }

    @Test
    public void aWrongGuestCodeShowsTheError() throws Exception {
        MapActivity map = openMap("carl@example.com", "carl123");
        drawer(map, "menu_join_team");
        // No guest code "000000" is seeded, so the server refuses it.
        enterGuestCode(map, "000000");
        String screen = screen();
        assertTrue(screen, screen.contains("Wrong guest code."));
        synchronized (server.store) {
            // The user still belongs to exactly one team.
            assertEquals(1, server.store.teamIds(server.store.userByName("carl@example.com")).size());
        }
    }
}
