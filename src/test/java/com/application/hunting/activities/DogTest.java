/*
 * Exercises the dog, tracker and team-member features of the map against the test server's store.
 * Helpers seed positions and trackers in server.store under its lock, log in a user on a premium
 * team and open the map, then tap markers or touch buttons inside a drawn info bubble. Several
 * tests change stored trackers in place and set them back at the end, because the stored objects
 * are shared with the tests that follow. Drawer animations are run by drawing frames on the main
 * looper before the next tap.
 */
package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.dialogs.DogDialog;
import app.map.layer.AnimatedLayer;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import app.syledor.SyledorCreateMenuFragment;
import app.map.marker2.InfoWindowData;
import app.map.marker2.InfoWindowLayer;
import app.map.marker2.ViewHitRects;
import com.application.hunting.R;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.Store;

@Config(qualifiers = "w400dp-h1600dp")
public class DogTest extends MapScreen {

    /**
     * Inserts a position row into the given table, keyed by the owner column (e.g. "dogId") and
     * tied to team 1 with 90% battery. It returns the stored object, so callers can change it
     * later in place.
     */
    private JsonObject fresh(String table, String owner, long id, double latitude, double longitude) {
        JsonObject pos = new JsonObject();
        pos.addProperty(owner, id);
        pos.addProperty("teamId", 1);
        // Store.now() is in milliseconds, as the hour added to guest codes elsewhere shows.
        // Dividing by 1000 stores updated in seconds.
        pos.addProperty("updated", Store.now() / 1000);
        pos.addProperty("latitude", latitude);
        pos.addProperty("longitude", longitude);
        pos.addProperty("battery", 90);
        // Every access to server.store in these tests holds this lock, so reads and writes don't
        // interleave with others that lock it.
        synchronized (server.store) {
            return server.store.insert(table, pos);
        }
    }

    /**
     * Returns the stored tracker with this deviceId. get(0) throws if none matches, so a missing
     * tracker fails the test at once.
     */
    private JsonObject tracker(String deviceId) {
        synchronized (server.store) {
            return server.store.where("trackers", t -> deviceId.equals(t.get("deviceId").getAsString())).get(0);
        }
    }

    /**
     * Puts team 1 on premium, logs in and switches to the map tab. It then runs pending timers and
     * closes notices before handing back the MapActivity.
     */
    private MapActivity mapAs(String user, String password) throws Exception {
        server.makePremium(1);
        logIn(user, password);
        // The tab button may appear only after the login work finishes. The loop settles up to
        // five times and stops as soon as screen() shows it.
        for (int i = 0; i < 5 && !screen().contains("mapTabButton"); i++) {
            host.settle();
        }
        host.command("tap", "mapTabButton");
        MapActivity map = (MapActivity) host.current();
        waitForTimers();
        closeNotices();
        return map;
    }

    /** Zooms in on a place, as a user does before tapping a marker among others. */
    private void zoomTo(MapActivity map, double latitude, double longitude) {
        map(map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        host.settle();
    }

    /** Gives the dog a fresh position, opens the map and taps the dog's marker and then its bubble. */
    private String openDog(String user, String password, long dogId, double latitude, double longitude) throws Exception {
        // The position is written before logging in, so it is already in the store when the map
        // first loads.
        fresh("dogPositions", "dogId", dogId, latitude, longitude);
        MapActivity map = mapAs(user, password);
        // Each test puts dog 1 or dog 2 at its own coordinates, and zoom 14 is set around that
        // point before the taps.
        zoomTo(map, latitude, longitude);
        tapMapAt(map, latitude, longitude);
        tapMapAt(map, latitude, longitude);
        return screen();
    }

    /** Touches a button drawn in the open info bubble, at its point nearest the bubble's anchor; started activities are left unread. */
    private void touchBubble(MapActivity map, int buttonId) {
        // Reads the open bubble's layer state, data and hit rectangles. These are needed to turn a
        // button's rectangle inside the bubble bitmap into screen coordinates.
        InfoWindowLayer window = map.mapFragment.infoWindowLayer.layerState;
        InfoWindowData data = (InfoWindowData) window.infoWindowSource;
        RectF button = ((ViewHitRects) data.hitRegions).hitRects.get(buttonId);
        PointF at = map(map).getProjection().toScreenLocation(data.latLng);
        // the bubble's offset as the map applies it: a pinned one by zoom stop, else its own
        float dy = window.iconOffset != null ? window.iconOffset.get(1).getAsFloat() : 0;
        // When pinned, dy is overwritten by each stop's y offset in iteration order until a stop's
        // key is above the current zoom. It ends as that stop's offset, or as the last stop's
        // offset if no key is higher.
        if (window.isPinned() && window.valuesByKey != null) {
            for (java.util.Map.Entry<Double, Float[]> stop : window.offsetsByKey.entrySet()) {
                dy = stop.getValue()[1];
                if (stop.getKey() > map(map).getCameraPosition().zoom) {
                    break;
                }
            }
        }
        // The bubble bitmap is centred horizontally on the anchor and its bottom edge sits dy
        // below it. With width 200 and at.x 100, left is 0.
        float left = at.x - data.getBitmap().getWidth() / 2f;
        float top = at.y + dy - data.getBitmap().getHeight();
        // Clamps the anchor point into the button, kept 1 pixel inside each edge. For a button
        // spanning 150 to 190 and left 0, x = max(151, min(100, 189)) = 151.
        float x = Math.max(left + button.left + 1, Math.min(at.x, left + button.right - 1));
        float y = Math.max(top + button.top + 1, Math.min(at.y, top + button.bottom - 1));
        View view = map.mapFragment.getView();
        // Down and up are dispatched at the same point 50 ms apart, which the map view's listeners
        // take as a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Places member 3's position, opens the map as the admin and taps it once so its bubble is
     * open for touchBubble.
     */
    private MapActivity openMember() throws Exception {
        // far from the dogs the other tests place
        fresh("userPositions", "userId", 3, -60, -150);
        MapActivity map = mapAs("admin@example.com", "admin123");
        tapMapAt(map, -60, -150);
        return map;
    }

    @Test
    public void ownerChangesTheDogsWeightAndTeamVisibility() throws Exception {
        // Logs in as the owner of dog 1. The dog's dialog is expected to show its breed text.
        String dialog = openDog("bertil@example.com", "bertil123", 1, 5, 100);
        assertTrue(dialog, dialog.contains("Jamthund"));
        // The weight is read before the taps, because increase_button should raise it by exactly
        // one on save.
        int weight = tracker("TRK-001").get("dogWeight").getAsInt();
        host.command("tap", "increase_button");
        host.command("tap", "selected_switch");
        host.command("tap", "Save");
        JsonObject saved = tracker("TRK-001");
        assertEquals(weight + 1, saved.get("dogWeight").getAsInt());
        // Turning selected_switch off removes team 1 from the tracker's visible teams.
        assertFalse(saved.getAsJsonArray("visibleTeams").contains(new com.google.gson.JsonPrimitive(1L)));
        // Puts team 1 back on the stored tracker object, so later tests find it as before.
        saved.getAsJsonArray("visibleTeams").add(1L);
    }

    @Test
    public void othersSeeTheDogButNoTrackerSettings() throws Exception {
        // The weight is read first so the end check can show that a non-owner's taps left it
        // unchanged.
        int weight = tracker("TRK-001").get("dogWeight").getAsInt();
        String dialog = openDog("carl@example.com", "carl123", 1, 15, 110);
        assertTrue(dialog, dialog.contains("Jamthund"));
        // A member who is not the owner sees none of the tracker controls: no update frequency, no
        // call button and no Save.
        assertFalse(dialog, dialog.contains("updateFrequencySpinner") || dialog.contains("call_image_button") || dialog.contains("Save"));
        // Tapping increase and closing with OK must not write anything to the store.
        host.command("tap", "increase_button");
        host.command("tap", "OK");
        assertEquals(weight, tracker("TRK-001").get("dogWeight").getAsInt());
    }

    @Test
    public void aDogThatBarksIntenselyPulsesUntilItStops() throws Exception {
        JsonObject barking = fresh("dogPositions", "dogId", 1, 55, 160);
        // The returned object is the stored row, so setting barkLevel here changes what the server
        // returns.
        barking.addProperty("barkLevel", "BARKS_INTENSE");
        MapActivity map = mapAs("carl@example.com", "carl123");
        // One feature in the barking source means the dog is drawn with the pulse layer.
        assertEquals(1, features(map, "BARKING_DOGS_SOURCE").size());
        // the pulse is set going (with the phone's animations off it goes to its last frame at once)
        assertTrue(((AnimatedLayer) map.mapFragment.layersByName.get("BARKING_DOGS_LAYER")).animator.currentFrame >= 0);
        // Changed under the store's lock like every other write in these tests. After the timers
        // run, the map should have dropped the dog from the barking source.
        synchronized (server.store) {
            barking.addProperty("barkLevel", "DOES_NOT_BARK");
        }
        waitForTimers();
        assertTrue(features(map, "BARKING_DOGS_SOURCE").isEmpty());
    }

    @Test
    public void callTrackerOpensTheDialer() throws Exception {
        openDog("bertil@example.com", "bertil123", 1, 25, 120);
        host.command("tap", "call_image_button");
        // printed() holds the host's output, where a started dial intent appears with its action
        // and a tel: URI.
        assertTrue(printed(), printed().contains("act=android.intent.action.DIAL dat=tel:"));
    }

    @Test
    public void followSwitchMovesTheCameraToTheDog() throws Exception {
        openDog("carl@example.com", "carl123", 1, 35, 130);
        MapActivity map = (MapActivity) host.current();
        host.command("tap", "followETrackSwitch");
        // With follow on, the camera target moves to the dog's latitude, checked to within 0.001
        // degrees.
        assertEquals(35, map(map).getCameraPosition().target.getLatitude(), 0.001);
        // Tapping the marker and then its bubble again reopens the dialog, whose switch should
        // still be on.
        tapMapAt(map, 35, 130);
        tapMapAt(map, 35, 130);
        DogDialog dialog = (DogDialog) map.getSupportFragmentManager().findFragmentByTag(DogDialog.class.getName());
        assertTrue(((android.widget.CompoundButton) dialog.getDialog().findViewById(R.id.followETrackSwitch)).isChecked());
        // zooming in beside the followed dog centres the camera on it again, at the new zoom
        map(map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.01, 130.01), 16));
        host.settle();
        assertEquals(35, map(map).getCameraPosition().target.getLatitude(), 0.001);
        assertEquals(16, map(map).getCameraPosition().zoom, 0.001);
    }

    @Test
    public void ownerRestartsTheTrackerAfterConfirming() throws Exception {
        // Tracker 2 is set off first, so the restart can be seen turning it back on.
        tracker("TRK-002").addProperty("isTurnedOn", false);
        openDog("carl@example.com", "carl123", 2, 45, 140);
        host.command("tap", "restartButton");
        // button1 is Android's id for an alert dialog's positive button, here the confirmation.
        host.command("tap", "button1");
        assertTrue(tracker("TRK-002").get("isTurnedOn").getAsBoolean());
        assertTrue(screen().contains("The tracker is restarting."));
    }

    @Test
    public void shutdownNeedsTheUsersPassword() throws Exception {
        openDog("carl@example.com", "carl123", 2, -5, 150);
        DogDialog dialog = (DogDialog) ((MapActivity) host.current()).getSupportFragmentManager().findFragmentByTag(DogDialog.class.getName());
        // the first commit keeps the shutdown button hidden; its click still asks for the password
        dialog.getDialog().findViewById(R.id.shutdownButton).performClick();
        host.settle();
        host.command("type", "passwordEditText", "wrong");
        // A wrong password shows the error and leaves the tracker on.
        host.command("tap", "button1");
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.error_wrong_password_title)));
        assertTrue(tracker("TRK-002").get("isTurnedOn").getAsBoolean());
        // Dismisses the error dialog before the shutdown is tried again with the right password.
        host.command("tap", "button1");
        dialog.getDialog().findViewById(R.id.shutdownButton).performClick();
        host.settle();
        host.command("type", "passwordEditText", "carl123");
        host.command("tap", "button1");
        assertFalse(tracker("TRK-002").get("isTurnedOn").getAsBoolean());
        // Turns the tracker back on, since it is shared with later tests.
        tracker("TRK-002").addProperty("isTurnedOn", true);
    }

    @Test
    public void memberBubbleCallOpensTheDialerWithTheMembersNumber() throws Exception {
        MapActivity map = openMember();
        touchBubble(map, R.id.callUserImageButton);
        // The call button starts a chooser, and the dial intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Intent dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Replacing "+" lets the check pass whether or not the number is percent-encoded.
        // "tel:+46700000003" becomes "tel:%2B46700000003".
        assertEquals("tel:%2B46700000003", dial.getData().toString().replace("+", "%2B"));
    }

    @Test
    public void memberBubbleMessageOpensANewConversationToTheMember() throws Exception {
        MapActivity map = openMember();
        touchBubble(map, R.id.syledorUserImageButton);
        host.settle();
        // The drawer's slide is animated, so frames are drawn before checking that it is open.
        frames(map);
        // the form opens in the drawer, which slides open to show it
        assertTrue(map.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        assertTrue(screen().contains("action_next TextView \"Send\""));
        SyledorCreateMenuFragment form = find(map.getSupportFragmentManager(), SyledorCreateMenuFragment.class);
        // The form is addressed to user 3, the member whose position openMember placed.
        assertEquals(3L, form.getArguments().getLong("USER_ID_ARG"));
    }

    /** Draws the map frame by frame for a second, so that the drawer's slide runs to its end. */
    private void frames(MapActivity map) {
        // Each pass draws the whole window, so animations that advance on draw keep running.
        View decor = map.getWindow().getDecorView();
        // Sizes are kept at least 1 because Bitmap.createBitmap rejects a zero width or height, as
        // a decor view has before layout.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 steps of 17 ms make about 1020 ms, roughly one second at 60 frames per second.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            decor.draw(canvas);
        }
        host.settle();
    }

    @Test
    public void ownerCreatesATrackerSeenByTheTeamOnItsDog() throws Exception {
        // A dog named Fido, owned by user 2 on team 1, is stored first so it can be picked from
        // the tracker form.
        JsonObject dog = new JsonObject();
        dog.addProperty("teamId", 1);
        dog.addProperty("ownerId", 2);
        dog.addProperty("name", "Fido");
        synchronized (server.store) {
            server.store.insert("dogs", dog);
        }
        MapActivity map = mapAs("bertil@example.com", "bertil123");
        host.command("tap", "drawer_menu_image_button");
        frames(map);
        host.command("tap", "menu_etracks");
        frames(map);
        host.command("tap", "action_button");
        host.command("type", "etracker_name_edit_text", "Fido collar");
        host.command("type", "device_id_edit_text", "TRK-003");
        host.command("tap", "selected_switch");
        host.command("tap", "dog_name_button");
        host.command("tap", "Fido");
        host.command("tap", "action_button");
        // tracker() throws if the form's save did not store a tracker with device id TRK-003.
        JsonObject saved = tracker("TRK-003");
        assertEquals("Fido collar", saved.get("name").getAsString());
        assertEquals("+46733333333", saved.get("deviceNumber").getAsString());
        assertTrue(screen().contains("+46733333333"));
        assertTrue(saved.getAsJsonArray("visibleTeams").contains(new com.google.gson.JsonPrimitive(1L)));
        // dog is the stored object, so the new deviceId is visible on it without reading it again.
        assertEquals("TRK-003", dog.get("deviceId").getAsString());
    }

    @Test
    public void eTrackerListCallsATracker() throws Exception {
        MapActivity map = mapAs("bertil@example.com", "bertil123");
        host.command("tap", "drawer_menu_image_button");
        frames(map);
        host.command("tap", "menu_etracks");
        frames(map);
        screen();
        host.command("tap", "phone_image_view");
        assertTrue(printed(), printed().contains("act=android.intent.action.DIAL dat=tel:"));
    }

    /**
     * Searches depth-first through each fragment and its child fragment manager. It returns the
     * first instance of the type, or null when none is found.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment fragment : fm.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
