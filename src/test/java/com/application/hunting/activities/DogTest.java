package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import org.junit.Test;
import standin.Store;

public class DogTest extends MapScreen {

    /** A fresh position for a dog, so its marker shows. */
    private void dogAt(long dogId, double latitude, double longitude) {
        JsonObject pos = new JsonObject();
        pos.addProperty("dogId", dogId);
        pos.addProperty("updated", Store.now() / 1000);
        pos.addProperty("latitude", latitude);
        pos.addProperty("longitude", longitude);
        pos.addProperty("battery", 90);
        synchronized (server.store) {
            server.store.insert("dogPositions", pos);
        }
    }

    private JsonObject tracker(String deviceId) {
        synchronized (server.store) {
            return server.store.where("trackers", t -> deviceId.equals(t.get("deviceId").getAsString())).get(0);
        }
    }

    /** Logs in, opens the map and taps the dog's marker and then its bubble. */
    private String openDog(String user, String password, long dogId, double latitude, double longitude) throws Exception {
        server.makePremium(1);
        dogAt(dogId, latitude, longitude);
        logIn(user, password);
        for (int i = 0; i < 5 && !screen().contains("mapTabButton"); i++) {
            host.settle();
        }
        host.command("tap", "mapTabButton");
        MapActivity map = (MapActivity) host.current();
        waitForTimers();
        host.command("back");
        System.out.println("FEAT " + features(map, "DOGS_SOURCE") + " ITEMS " + ((app.map.layer.BaseMarkerLayer) map.mapFragment.layersByName.get("DOGS_LAYER")).layer.items);
        tapMapAt(map, latitude, longitude);
        tapMapAt(map, latitude, longitude);
        return screen();
    }

    @Test
    public void ownerChangesTheDogsWeightAndSavesIt() throws Exception {
        String dialog = openDog("bertil@example.com", "bertil123", 1, -31.5, -61.5);
        assertTrue(dialog, dialog.contains("Jamthund"));
        int weight = tracker("TRK-001").get("dogWeight").getAsInt();
        host.command("tap", "increase_button");
        host.command("tap", "Save");
        assertEquals(weight + 1, tracker("TRK-001").get("dogWeight").getAsInt());
    }
}
