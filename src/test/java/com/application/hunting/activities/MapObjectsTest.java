package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import app.dialogs.CreateStandFragment;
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
        System.out.println("CHAT>>>" + screen());
    }

    @Test
    public void addStandWithNameAndColour() throws Exception {
        openMap(true);
        host.command("tap", "add_object_image_button");
        host.command("tap", "Stand");
        host.command("tap", "action_done");
        host.command("type", "editNumber", "7");
        host.command("tap", "Save");
        assertTrue(screen().contains("editName"));
        host.command("type", "editName", "South tower");
        Spinner colours = ((CreateStandFragment) ((MapActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag(CreateStandFragment.TAG9)).iconSpinner;
        colours.setSelection(2);
        host.command("tap", "Save");
        JsonObject stand = stored("stands", "name", "South tower");
        assertTrue(stand != null);
        assertEquals("7", stand.get("num").getAsString());
        assertEquals(colours.getItemAtPosition(2), stand.get("color").getAsString());
        assertTrue(stand.has("position"));
        System.out.println("STAND>>>" + stand + "\n" + screen());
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
