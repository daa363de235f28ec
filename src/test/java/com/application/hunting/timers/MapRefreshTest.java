package com.application.hunting.timers;

import static org.junit.Assert.assertEquals;

import com.application.hunting.activities.MapActivity;
import com.application.hunting.activities.MapScreen;
import com.google.gson.JsonObject;
import org.junit.Test;

/** The map's timers fetch what changed on the server while the map stays open. */
public class MapRefreshTest extends MapScreen {

    @Test
    public void aStandAddedOnTheServerShowsAfterTheTimer() throws Exception {
        MapActivity map = openMap(true);
        int before = features(map, "STANDS_SOURCE").size();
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
        synchronized (server.store) {
            server.store.insert("stands", stand);
        }
        try {
            assertEquals(before, features(map, "STANDS_SOURCE").size());
            waitForTimers();
            assertEquals(before + 1, features(map, "STANDS_SOURCE").size());
        } finally {
            synchronized (server.store) {
                server.store.remove("stands", stand.get("id").getAsLong());
            }
        }
    }
}
