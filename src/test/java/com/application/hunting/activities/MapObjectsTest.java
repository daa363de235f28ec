package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;

public class MapObjectsTest extends MapScreen {

    private JsonObject stored(String table, String field, String value) {
        synchronized (server.store) {
            for (JsonObject o : server.store.table(table).values()) {
                if (o.has(field) && value.equals(o.get(field).getAsString())) {
                    return o;
                }
            }
        }
        return null;
    }

    @Test
    public void teamChatSendsAMessage() throws Exception {
        MapActivity map = openMap(true);
        openFloatingMenu(map);
        host.command("tap", "chat_fab");
        host.command("type", "messageEditText", "Moose at the bog");
        host.command("tap", "sendButton");
        assertTrue(stored("chat", "message", "Moose at the bog") != null);
    }

    @Test
    public void tappedStandOpensItsDialogAndEditSavesIt() throws Exception {
        JsonObject stand = JsonParser.parseString("{\"teamId\":1,\"num\":\"9\",\"type\":\"Tower\",\"name\":\"East tower\","
                + "\"color\":\"red\",\"fontColor\":\"black\",\"position\":{\"latitude\":-30.5,\"longitude\":-60.5}}").getAsJsonObject();
        synchronized (server.store) {
            server.store.insert("stands", stand);
        }
        MapActivity map = openMap(true);
        host.command("back");
        tapMapAt(map, -30.5, -60.5);
        tapMapAt(map, -30.5, -60.5);
        String dialog = screen();
        assertTrue(dialog, dialog.contains("East tower"));
        host.command("tap", "Edit");
        host.command("type", "editName", "East tower 2");
        host.command("tap", "Save");
        assertEquals("East tower 2", stand.get("name").getAsString());
    }
}
