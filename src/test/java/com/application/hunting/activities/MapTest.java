package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import app.hunting.map.HuntingMapFragment;
import com.application.hunting.R;
import com.application.hunting.host.RunningApp;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.time.Duration;
import java.util.List;
import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MapTest extends RunningApp {

    @Before
    public void clicksEnabled() throws Exception {
        // ButterKnife lets one click through per frame; a test that ended mid-frame must not block the next one's
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void backToBasic() {
        synchronized (server.store) {
            server.store.get("teams", 1).addProperty("memberStatus", "BASIC");
        }
    }

    /** Logs in as the team admin and opens the feed's Map tab; premium makes the team premium first. */
    protected MapActivity openMap(boolean premium) throws Exception {
        if (premium) {
            server.makePremium(1);
        }
        logIn("admin@example.com", "admin123");
        for (int i = 0; i < 5 && !screen().contains("mapTabButton"); i++) {
            host.settle();
        }
        host.command("tap", "mapTabButton");
        assertEquals(MapActivity.class, host.current().getClass());
        return (MapActivity) host.current();
    }

    /** Lets the map's 15-second timers run once. */
    protected void waitForTimers() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        host.settle();
    }

    protected static MapboxMap map(MapActivity activity) {
        return activity.mapFragment.mapboxMap;
    }

    protected static List<Feature> features(MapActivity activity, String source) {
        GeoJsonSource geoJson = map(activity).getStyle().getSourceAs(source);
        return geoJson.querySourceFeatures(null);
    }

    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void premiumMapShowsObjectsAndKeepsPositionsLive() throws Exception {
        MapActivity map = openMap(true);
        assertEquals(1, features(map, "STANDS_SOURCE").size());
        waitForTimers();
        assertFalse(features(map, "USERS_SOURCE").isEmpty());
        assertFalse(features(map, "DOGS_SOURCE").isEmpty());
        assertFalse(screen().contains(text(R.string.warning_not_premium_team_cant_see_map_title)));
    }

    @Test
    public void basicTeamGetsTheNotPremiumWarningAndNoObjects() throws Exception {
        MapActivity map = openMap(false);
        waitForTimers();
        assertTrue(screen().contains(text(R.string.warning_not_premium_team_cant_see_map_title)));
        assertTrue(features(map, "STANDS_SOURCE").isEmpty());
    }

    @Test
    public void losingTheNetworkShowsTheOfflineBanner() throws Exception {
        openMap(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        assertTrue(screen().contains(text(R.string.dialog_no_network_title)));
    }

    @Test
    public void cameraFollowModesNeedLocationPermission() throws Exception {
        openMap(true);
        host.command("tap", "camera_tracking_image_button");
        assertTrue(screen().contains(text(R.string.dialog_app_requires_location_permissions_title)));
        host.command("back");
        host.command("back");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        host.command("tap", "mapTabButton");
        HuntingMapFragment fragment = ((MapActivity) host.current()).mapFragment;
        host.command("tap", "camera_tracking_image_button");
        assertEquals(24, fragment.getCurrentMode());
        host.command("tap", "camera_tracking_image_button");
        host.command("tap", "camera_tracking_image_button");
        host.command("tap", "camera_tracking_image_button");
        assertEquals(8, fragment.getCurrentMode());
    }

    @Test
    public void zoomButtonsZoomTheMap() throws Exception {
        MapActivity map = openMap(true);
        double zoom = map(map).getCameraPosition().zoom;
        host.command("tap", "zoom_in_image_button");
        assertEquals(zoom + 1, map(map).getCameraPosition().zoom, 0.001);
        host.command("tap", "zoom_out_image_button");
        assertEquals(zoom, map(map).getCameraPosition().zoom, 0.001);
    }

    @Test
    public void explore() throws Exception {
        MapActivity map = openMap(true);
        host.command("tap", "map_type_fab");
        System.out.println("TYPE>>>" + screen());
        host.command("back");
        map.floatingMenu.open(false);
        host.settle();
        host.command("tap", "search_fab");
        System.out.println("SEARCH>>>" + screen());
    }
}
