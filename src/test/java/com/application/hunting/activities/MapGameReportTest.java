package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;
import com.application.hunting.R;
import com.application.hunting.team.reports.HuntingReportItemCreateFragment;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import standin.Store;

/** Game (a shot or an observation) reported at a point of the map, into one of today's reports. */
public class MapGameReportTest extends MapScreen {
    private long reportId;

    @After
    public void removeTheReport() {
        // today's reports are drawn on every map: other map tests must not see this one
        synchronized (server.store) {
            server.store.where("reportItems", i -> Store.l(i, "reportId") == reportId)
                    .forEach(i -> server.store.remove("reportItems", Store.l(i, "id")));
            server.store.remove("reports", reportId);
        }
    }

    @Test
    public void gameAtAPointGoesIntoTodaysReport() throws Exception {
        JsonObject report = new JsonObject();
        report.addProperty("teamId", 1);
        report.addProperty("yearId", 1);
        report.addProperty("title", "Today's drive");
        report.addProperty("huntType", "DRIVE");
        report.addProperty("startDate", System.currentTimeMillis() / 1000);
        report.addProperty("endDate", System.currentTimeMillis() / 1000 + 3600);
        synchronized (server.store) {
            reportId = Store.l(server.store.insert("reports", report), "id");
        }
        MapActivity activity = openMap(true);
        map(activity).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(63.83, 20.26)));
        host.settle();
        host.command("tap", "add_object_image_button");
        host.command("tap", "Shot game");
        // the dark toolbars draw their actions light
        assertEquals(Color.WHITE, actionColor(activity, MapActivity.NEW_MAP_OBJECT_TAG, R.id.action_done));
        host.command("tap", "action_done");

        // the row shows the report's title, dates and hunt type
        String screen = screen();
        int row = screen.indexOf("\"Today's drive\\n");
        assertTrue(screen, row > 0 && screen.substring(row).startsWith("\"Today's drive\\n\\nDate  "));
        host.command("tap", screen.substring(row + 1, screen.indexOf('"', row + 1)).replace("\\n", "\n"));
        host.command("tap", "game_button");
        host.command("tap", "Wild boar");
        assertEquals(Color.WHITE, actionColor(activity, HuntingReportItemCreateFragment.TAG, R.id.action_save));
        host.command("tap", "action_save");

        List<JsonObject> items;
        synchronized (server.store) {
            items = server.store.where("reportItems", i -> Store.l(i, "reportId") == reportId);
        }
        assertEquals(1, items.size());
        assertEquals("wild-boar", Store.s(items.get(0), "animalCode"));
        assertEquals("Anna Admin", Store.s(items.get(0), "person"));
        // the point is kept as the app keeps it, in metres
        assertEquals(2255332.88, Double.parseDouble(Store.s(items.get(0), "lon")), 1);
        assertFalse(screen(), screen().contains("game_button"));
        // the positions sync brings the shot to the map: its marker opens its bubble
        waitForTimers();
        host.command("marker", "crosshair_orange");
        assertTrue(screen(), screen().contains("marker \"infoWindowImage\""));
    }

    private static int actionColor(MapActivity map, String form, int action) {
        return ((TextView) map.getSupportFragmentManager().findFragmentByTag(form).getView().findViewById(action)).getCurrentTextColor();
    }
}
