/*
 * Checks that the map's refresh timers bring in a stand and a line added to the server store while
 * the map is open. The test records how many features each map source holds, inserts the rows,
 * checks that nothing changes before the timers run, and expects exactly one more of each after
 * they have run. A finally block removes both rows whatever the outcome.
 */
package com.application.hunting.timers;

import static org.junit.Assert.assertEquals;

import com.application.hunting.activities.MapActivity;
import com.application.hunting.activities.MapScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;

/** The map's timers fetch what changed on the server while the map stays open. */
public class MapRefreshTest extends MapScreen {

    @Test
    public void aStandAddedOnTheServerShowsAfterTheTimer() throws Exception {
        MapActivity map = openMap(true);
        int before = features(map, "STANDS_SOURCE").size();
        int lines = features(map, "LINES_SOURCE").size();
        JsonObject stand = new JsonObject();
        stand.addProperty("teamId", 1);
        stand.addProperty("num", "9");
        stand.addProperty("type", "TOWER");
        stand.addProperty("name", "Timer tower");
        stand.addProperty("color", "RED");
        JsonObject position = new JsonObject();
        position.addProperty("latitude", 63.84);
        position.addProperty("longitude", 20.26);
        stand.add("position", position);
        // and a line drawn on the team's map
        JsonObject line = JsonParser.parseString("{\"teamId\": 1, \"lineColor\": \"blue\", \"lineWidth\": 2.0, "
                + "\"positions\": [{\"latitude\": 63.84, \"longitude\": 20.26}, {\"latitude\": 63.85, \"longitude\": 20.27}]}").getAsJsonObject();
        synchronized (server.store) {
            // Insert sets an id on the objects it is given, and the finally block reads that id to
            // remove them.
            server.store.insert("stands", stand);
            server.store.insert("lines", line);
        }
        try {
            // The count is unchanged before the timers run, so the later increase can only come
            // from the timer refresh.
            assertEquals(before, features(map, "STANDS_SOURCE").size());
            waitForTimers();
            assertEquals(before + 1, features(map, "STANDS_SOURCE").size());
            assertEquals(lines + 1, features(map, "LINES_SOURCE").size());
        } finally {
            synchronized (server.store) {
                server.store.remove("stands", stand.get("id").getAsLong());
                server.store.remove("lines", line.get("id").getAsLong());
            }
        }
    }
}
