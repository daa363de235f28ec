/*
 * Checks what the map screen shows for team 1 and how its controls act. Each test opens the map
 * through MapScreen and reads map sources' features, the camera, preferences or the dumped screen
 * text. waitForTimers or host waits let the map's timed syncs run first.
 */
package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import com.application.hunting.R;
import java.util.Arrays;
import app.core.AppPreferences;
import com.application.hunting.map.MapType;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MapTest extends MapScreen {

    @Test
    public void premiumMapShowsObjectsAndKeepsPositionsLive() throws Exception {
        MapActivity map = openMap(true);
        long stands;
        synchronized (server.store) {
            // Counts team 1's stands in the server's store, read under its lock, as the number the
            // stands source must hold.
            stands = server.store.table("stands").values().stream().filter(o -> o.get("teamId").getAsLong() == 1).count();
        }
        assertEquals(stands, features(map, "STANDS_SOURCE").size());
        // the map details' drawings: the seed's one of each kind
        for (String drawing : new String[]{"AREAS", "GAME_AREAS_FILL", "GAME_AREAS_LINE", "BORDERS", "RECTANGLES", "CIRCLES",
                "LINES", "ARROW_LINES", "ARROW_HEADS", "LABELS"}) {
            // Each drawing kind has its own "_SOURCE" source, with exactly one seeded feature.
            assertEquals(drawing, 1, features(map, drawing + "_SOURCE").size());
        }
        // the rectangle's corners where the seed has them, its north-east one first
        Point corner = ((LineString) features(map, "RECTANGLES_SOURCE").get(0).geometry()).coordinates().get(0);
        assertEquals(63.836, corner.latitude(), 0.0001);
        assertEquals(20.266, corner.longitude(), 0.0001);
        // Users' positions come with a timer run, so the users source is checked after it.
        waitForTimers();
        assertFalse(features(map, "USERS_SOURCE").isEmpty());
        assertFalse(screen().contains(text(R.string.warning_not_premium_team_cant_see_map_title)));
        // the seeded dogs' positions are recent, so the map draws them
        assertEquals(2, features(map, "DOGS_SOURCE").size());
    }

    @Test
    public void basicTeamGetsThePremiumMessageAndNoObjects() throws Exception {
        MapActivity map = openMap(false);
        waitForTimers();
        // After the timers a basic team sees the error message and no stands.
        assertTrue(screen().contains(text(R.string.error_basic_user_message)));
        assertTrue(features(map, "STANDS_SOURCE").isEmpty());
    }

    @Test
    public void losingTheNetworkShowsTheOfflineBanner() throws Exception {
        openMap(true);
        // A first broadcast while the network is up, then a second one after the active network is
        // set to null; the banner is checked after the second.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertTrue(screen().contains(text(R.string.dialog_no_network_title)));
    }

    @Test
    public void cameraFollowsOwnPositionInItsModes() throws Exception {
        MapActivity map = openMap(true);
        host.command("tap", "camera_tracking_image_button");
        // The first tap asks for the location permission, and allow grants it.
        assertTrue(screen().contains(text(R.string.dialog_app_requires_location_permissions_title)));
        host.command("allow");
        // the app's own notice lay under the system's prompt: the user closes it too
        host.command("tap", text(R.string.ok_button));
        host.command("wait", "6");
        host.command("gps", "63.825", "20.263");
        // the first fix brings the camera to the user
        assertEquals(new LatLng(63.825, 20.263), map(map).getCameraPosition().target);
        host.command("tap", "camera_tracking_image_button");
        // The next tap switches to tracking: mode 24 and the tracking icon.
        assertEquals(24, map.mapFragment.getCurrentMode());
        assertEquals(R.drawable.camera_mode_tracking, shadowOf(map.cameraTrackingButton.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(new LatLng(63.825, 20.263), map(map).getCameraPosition().target);
        host.command("wait", "6");
        host.command("gps", "63.83", "20.27");
        // In tracking mode the camera follows the next fix to 63.83, 20.27.
        assertEquals(new LatLng(63.83, 20.27), map(map).getCameraPosition().target);
        host.command("tap", "camera_tracking_image_button");
        // Further taps step on: the compass icon, the course text, then mode 8.
        assertEquals(R.drawable.ic_compass_white_24dp, shadowOf(map.cameraTrackingButton.getCompoundDrawables()[2]).getCreatedFromResId());
        host.command("tap", "camera_tracking_image_button");
        assertEquals(text(R.string.map_text_course), map.cameraTrackingButton.getText().toString());
        host.command("tap", "camera_tracking_image_button");
        assertEquals(8, map.mapFragment.getCurrentMode());
    }

    @Test
    public void zoomButtonsZoomTheMap() throws Exception {
        MapActivity map = openMap(true);
        double zoom = map(map).getCameraPosition().zoom;
        host.command("tap", "zoom_in_image_button");
        // Each zoom button moves one level, so in then out returns to the start within 0.001.
        assertEquals(zoom + 1, map(map).getCameraPosition().zoom, 0.001);
        host.command("tap", "zoom_out_image_button");
        assertEquals(zoom, map(map).getCameraPosition().zoom, 0.001);
    }

    @Test
    public void mapTypeDialogChangesTheMapType() throws Exception {
        openMap(true);
        host.command("tap", "map_type_fab");
        // Rows are counted by splitting the dump on "map_type_text_view": three rows give four
        // parts, hence minus one; they must equal the available map types.
        assertEquals(Arrays.stream(MapType.values()).filter(t -> t.isAvailable()).count(), screen().split("map_type_text_view").length - 1);
        host.command("tap", text(R.string.map_type_satellite));
        // The choice is saved as the satellite type's id under mapTypePrefV2, and the dialog
        // closes.
        assertEquals(MapType.SATELLITE.getId(), AppPreferences.prefs.getInt("mapTypePrefV2", -1));
        assertFalse(screen().contains("map_type_grid_layout"));
        // The saved type is removed so later tests start with no chosen map type.
        AppPreferences.prefs.edit().remove("mapTypePrefV2").apply();
    }

    @Test
    public void eraseTracksClearsTheDrawnTracks() throws Exception {
        MapActivity map = openMap(true);
        map.mapFragment.drawPolyline(Arrays.asList(new LatLng(63.83, 20.25), new LatLng(63.84, 20.26)), 0xFFFF0000, false);
        assertEquals(1, map(map).getPolylines().size());
        openFloatingMenu(map);
        // The floating menu's 16-second wait has brought two dog-track features.
        assertEquals(2, features(map, "DOG_TRACKS_SOURCE").size());
        host.command("tap", "erase_tracks_fab");
        // One erase clears both the polylines and the dog tracks source.
        assertTrue(map(map).getPolylines().isEmpty());
        assertTrue(features(map, "DOG_TRACKS_SOURCE").isEmpty());
        // the erased points stay gone when the positions come again
        waitForTimers();
        assertTrue(features(map, "DOG_TRACKS_SOURCE").isEmpty());
    }

    @Test
    public void searchFindsAStand() throws Exception {
        MapActivity map = openMap(true);
        openFloatingMenu(map);
        host.command("tap", "search_fab");
        host.command("tap", "stands_radio_button");
        // The stands list shows the seeded stand as its number and name, "1 (North tower)".
        assertTrue(screen().contains("1 (North tower)"));
    }
}
