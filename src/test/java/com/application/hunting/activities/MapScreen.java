package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.mapbox.mapboxsdk.geometry.LatLng;
import butterknife.internal.DebouncingOnClickListener;
import com.application.hunting.EasyhuntApp;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;

/** Base of the map screen's tests: opens the map from the feed and reads what the map shows. */
public abstract class MapScreen extends RunningApp {

    @Before
    public void clicksEnabled() throws Exception {
        // ButterKnife lets one click through per frame; a test that ended mid-frame must not block the next one's
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void backToBasic() {
        // the map of a finished test no longer answers the bus, as when the app leaves it
        if (host.current() instanceof MapActivity) {
            MapActivity map = (MapActivity) host.current();
            for (Object subscriber : new Object[]{map, map.mapFragment}) {
                if (subscriber != null && EasyhuntApp.eventBus.isRegistered(subscriber)) {
                    EasyhuntApp.eventBus.unregister(subscriber);
                }
            }
        }
        synchronized (server.store) {
            server.store.get("teams", 1).addProperty("memberStatus", "BASIC");
        }
    }

    /** Logs in as the team admin and opens the feed's Map tab; premium makes the team premium first. */
    protected MapActivity openMap(boolean premium) throws Exception {
        if (premium) {
            server.makePremium(1);
        }
        return openMap("admin@example.com", "admin123");
    }

    protected MapActivity openMap(String user, String password) throws Exception {
        logIn(user, password);
        return toMap();
    }

    /** The feed's Map tab, once the feed shows it. */
    protected MapActivity toMap() throws Exception {
        for (int i = 0; i < 5 && !screen().contains("mapTabButton"); i++) {
            host.settle();
        }
        host.command("tap", "mapTabButton");
        assertEquals(MapActivity.class, host.current().getClass());
        closeNotices();
        return (MapActivity) host.current();
    }

    /** The first row of the server's table whose field holds the value. */
    protected static JsonObject stored(String table, String field, String value) {
        synchronized (server.store) {
            for (JsonObject o : server.store.table(table).values()) {
                if (o.has(field) && value.equals(o.get(field).getAsString())) {
                    return o;
                }
            }
        }
        return null;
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

    /** The floating menu's own button opens it; its buttons show one after another. */
    protected void openFloatingMenu(MapActivity map) throws Exception {
        // its buttons work once the map has the team's positions: the users timer brings them 15 s after the map starts
        host.command("wait", "16");
        host.command("tap", "floating_menu");
        host.command("wait", "1");
    }

    /** A finger's tap on the map at a place, as the map view receives it. */
    protected void tapMapAt(MapActivity activity, double latitude, double longitude) {
        PointF at = map(activity).getProjection().toScreenLocation(new LatLng(latitude, longitude));
        View view = activity.mapFragment.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        host.settle();
    }
}
