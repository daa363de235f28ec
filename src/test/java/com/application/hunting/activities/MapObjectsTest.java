package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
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
        System.out.println("CHAT>>>" + screen());
    }

    @Test
    public void explore() throws Exception {
        MapActivity map = openMap(true);
        host.command("tap", "add_object_image_button");
        host.command("tap", "Stand");
        host.command("tap", "action_done");
        System.out.println("STAND>>>" + screen());
    }
}
