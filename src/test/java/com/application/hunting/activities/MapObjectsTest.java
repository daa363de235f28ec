/*
 * Exercises what a premium team puts on the map: chat messages and notes, stands, symbols and a
 * game camera. Each test seeds rows straight into the server's store under its lock, opens the map
 * through MapScreen, and drives the UI with host commands or map taps. It then checks the store's
 * rows or where the map camera went, often on the very rows it inserted.
 */
package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.application.hunting.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import org.junit.Test;
import standin.Store;

public class MapObjectsTest extends MapScreen {

    @Test
    public void teamChatSendsAMessage() throws Exception {
        // Two seeded messages from two members, the second a note; chat() gives both the same
        // fixed point.
        chat("bertil@example.com", "On the east stand", false);
        chat("carl@example.com", "Tracks by the brook", true);
        // shootObservedId is set on the row after insert returned it; this is the message later
        // tapped as "Shot game: Moose".
        chat("bertil@example.com", "Shot", false).addProperty("shootObservedId", 1);
        MapActivity map = openMap(true);
        openFloatingMenu(map);
        host.command("tap", "chat_fab");
        host.command("type", "messageEditText", "Moose at the bog");
        host.command("tap", "sendButton");
        assertTrue(stored("chat", "message", "Moose at the bog") != null);
        // opened again, the chat shows its messages, the newest in sight
        host.command("back");
        host.command("tap", "chat_fab");
        // The dialog is found by its tag, and its list is unwrapped to read the real ListView's
        // children.
        ListView list = ((app.dialogs.ChatDialog) map.getSupportFragmentManager().findFragmentByTag(app.dialogs.ChatDialog.TAG)).listView.getWrappedList();
        // The last child is the newest row; getGlobalVisibleRect returns false when none of it is
        // on screen.
        assertTrue(list.getChildAt(list.getChildCount() - 1).getGlobalVisibleRect(new android.graphics.Rect()));
        // a tap on a member's icon shows him on the map, on a note's or a report item's the note or the item
        tapChatIcon("On the east stand");
        // The camera goes to 63.829, 20.259 and not to the message's own 63.84, 20.27, so a
        // member's icon follows the member's position.
        assertEquals(new LatLng(63.829, 20.259), map(map).getCameraPosition().target);
        host.command("tap", "chat_fab");
        tapChatIcon("Tracks by the brook");
        // A note's icon goes to the note's own point, the one chat() stores.
        assertEquals(new LatLng(63.84, 20.27), map(map).getCameraPosition().target);
        host.command("tap", "chat_fab");
        tapChatIcon("Shot game: Moose");
        // a report item's point is in web-mercator metres (the seed's shot, at 63.8331 N 20.2585 E)
        assertEquals(63.8331, map(map).getCameraPosition().target.getLatitude(), 1e-6);
        assertEquals(20.2585, map(map).getCameraPosition().target.getLongitude(), 1e-6);
    }

    /** A team member's message, or note, at a point of the map. */
    private static JsonObject chat(String username, String message, boolean note) {
        // Every seeded row shares team 1, one point and deleted false; only the sender, the text
        // and the note flag differ.
        JsonObject chat = JsonParser.parseString("{\"teamId\":1,\"latitude\":63.84,\"longitude\":20.27,\"deleted\":false}").getAsJsonObject();
        chat.addProperty("username", username);
        chat.addProperty("message", message);
        chat.addProperty("isNotification", note);
        // updated is in seconds: a note is stamped 30 s ago and a plain message 60 s ago, so notes
        // are newer than the messages seeded with them.
        chat.addProperty("updated", Store.now() / 1000 - (note ? 30 : 60));
        synchronized (server.store) {
            return server.store.insert("chat", chat);
        }
    }

    /** Taps the icon of the chat's message whose text begins with the words. */
    private void tapChatIcon(String message) throws Exception {
        String screen = screen();
        // Splitting the text before the message on "chatIcon " with limit -1 keeps every part, so
        // the length is the number of icons before it plus one. With two icons above, this taps
        // chatIcon#3; a message not on screen makes indexOf -1 and substring throw.
        host.command("tap", "chatIcon#" + screen.substring(0, screen.indexOf('"' + message)).split("chatIcon ", -1).length);
    }

    /** A team of its own has no chat yet: the chat opens on no stored message and shows what is sent, newest last. */
    @Test
    public void emptyTeamChatShowsTheMessagesSent() throws Exception {
        // A fresh user, made admin of a fresh premium team, so the chat starts with no stored
        // message.
        String email = LoginScreenTest.unique("chatter");
        long teamId = LoginScreenTest.newPremiumTeam("Quiet Hunters");
        synchronized (server.store) {
            server.store.addMember(LoginScreenTest.newUser(email, "chat123"), teamId, "ROLE_TEAMADMIN");
        }
        MapActivity map = openMap(email, "chat123");
        openFloatingMenu(map);
        host.command("tap", "chat_fab");
        host.command("type", "messageEditText", "First light at the bog");
        host.command("tap", "sendButton");
        host.command("type", "messageEditText", "Moose crossing north");
        host.command("tap", "sendButton");
        String screen = screen();
        int first = screen.indexOf("First light at the bog");
        assertTrue(screen, first >= 0 && first < screen.indexOf("Moose crossing north"));
        ListView list = ((app.dialogs.ChatDialog) map.getSupportFragmentManager().findFragmentByTag(app.dialogs.ChatDialog.TAG)).listView.getWrappedList();
        // The list is scrolled to its end: the last visible position is the last item.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // the sender has no position yet
        host.command("tap", "chatIcon");
        // The sender's own icon, tapped before any position is known, shows the offline-user
        // error.
        assertTrue(screen().contains(text(R.string.error_offline_user_title)));
    }

    @Test
    public void tappedStandOpensItsDialogAndEditSavesIt() throws Exception {
        // Stand number 9 at -30.5, -60.5; its number is the marker label looked for below.
        JsonObject stand = JsonParser.parseString("{\"teamId\":1,\"num\":\"9\",\"type\":\"Tower\",\"name\":\"East tower\","
                + "\"color\":\"red\",\"fontColor\":\"black\",\"position\":{\"latitude\":-30.5,\"longitude\":-60.5}}").getAsJsonObject();
        synchronized (server.store) {
            server.store.insert("stands", stand);
        }
        openMap(true);
        String shown = screen();
        assertTrue(shown, shown.contains("marker \"9\""));
        // The first marker command opens the bubble, the second taps its image.
        host.command("marker", "9");
        host.command("marker", "infoWindowImage");
        String dialog = screen();
        assertTrue(dialog, dialog.contains("East tower"));
        host.command("tap", "Edit");
        String form = screen();
        // no input yet, nothing wrong with it
        assertFalse(form, form.contains("numberErrorTextView") || form.contains("nameErrorTextView"));
        host.command("type", "editName", "East tower 2");
        host.command("tap", "Save");
        // The edit is read from the very row inserted above, so the store must have changed that
        // object in place.
        assertEquals("East tower 2", stand.get("name").getAsString());
    }

    /**
     * Every stand made here is number 9, a red Tower of team 1; only the name and the point vary.
     */
    private JsonObject insertStand(String name, double latitude, double longitude) {
        JsonObject stand = JsonParser.parseString("{\"teamId\":1,\"num\":\"9\",\"type\":\"Tower\",\"color\":\"red\","
                + "\"fontColor\":\"black\"}").getAsJsonObject();
        stand.addProperty("name", name);
        stand.add("position", JsonParser.parseString("{\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}"));
        synchronized (server.store) {
            return server.store.insert("stands", stand);
        }
    }

    /** The first tap opens the marker's bubble, the second taps the bubble. */
    private void openMarker(MapActivity map, double latitude, double longitude) {
        tapMapAt(map, latitude, longitude);
        tapMapAt(map, latitude, longitude);
    }

    @Test
    public void standIsMovedAndDeleted() throws Exception {
        // Its point, -40.5, -70.5, is where openMarker taps.
        JsonObject stand = insertStand("West tower", -40.5, -70.5);
        MapActivity map = openMap(true);
        openMarker(map, -40.5, -70.5);
        host.command("tap", text(R.string.edit_button));
        // backing out of the move screen brings the edit form back
        host.command("tap", "moveButton");
        host.command("tap", text(R.string.no_button));
        host.command("back");
        assertTrue(screen().contains("editName"));
        host.command("tap", "moveButton");
        host.command("tap", text(R.string.no_button));
        MoveMapObjectFragment move = (MoveMapObjectFragment) map.getSupportFragmentManager().findFragmentByTag(MoveMapObjectFragment.TAG);
        // The move screen has its own map; its camera's centre, -41.5, -71.5, becomes the point
        // that action_done keeps.
        move.mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-41.5, -71.5)));
        host.command("tap", "action_done");
        host.command("tap", text(R.string.save_button));
        // The stored row itself now holds the new latitude, and the edit form is closed.
        assertEquals(-41.5, stand.getAsJsonObject("position").get("latitude").getAsDouble(), 0.001);
        assertFalse(screen().contains("editName"));

        // Opening the marker at the new point shows the stand was redrawn there.
        openMarker(map, -41.5, -71.5);
        host.command("tap", text(R.string.edit_button));
        host.command("tap", "deleteButton");
        host.command("tap", text(R.string.yes_button));
        assertNull(stored("stands", "name", "West tower"));
        assertFalse(screen().contains("editName"));
    }

    @Test
    public void noteAtAMapPointGoesToTheChatButNotEmpty() throws Exception {
        openMap(true);
        waitForTimers();
        host.command("tap", "add_object_image_button");
        host.command("tap", text(R.string.map_context_menu_note));
        host.command("tap", "action_done");
        host.command("tap", text(R.string.send_button));
        String screen = screen();
        // The empty note's message must be shown resolved, with no "#string/" reference left in
        // the dump.
        assertTrue(screen, screen.contains(text(R.string.dialog_note_error_empty_note_message)) && !screen.contains("#string/"));
        host.command("back");
        host.command("type", "noteEditText", "Tracks by the bog");
        host.command("tap", text(R.string.send_button));
        JsonObject note = stored("chat", "message", "Tracks by the bog");
        assertTrue(note != null && note.get("isNotification").getAsBoolean());
        // the chat timer brings the note to the map: its bubble's delete button deletes it
        waitForTimers();
        host.command("marker", "note_image");
        host.command("marker", "infoWindowImage deleteMessageButton");
        host.command("tap", text(R.string.yes_button));
        // Deleting only flags the row: it stays in the store with deleted true, while its marker
        // leaves the map.
        assertTrue(note.get("deleted").getAsBoolean());
        assertFalse(screen().contains("note_image"));
    }

    @Test
    public void basicTeamCannotAddObjects() throws Exception {
        openMap(false);
        host.command("tap", "add_object_image_button");
        host.command("tap", text(R.string.map_context_menu_symbol));
        // The team is left basic by openMap(false), and choosing a symbol opens no placing screen.
        assertFalse(screen().contains("action_done"));
    }

    @Test
    public void symbolIsAddedEditedAndDeleted() throws Exception {
        MapActivity map = openMap(true);
        // A new symbol takes the camera's centre, so this move sets its point, checked below.
        map(map).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-20.5, -50.5)));
        host.command("tap", "add_object_image_button");
        host.command("tap", text(R.string.map_context_menu_symbol));
        host.command("tap", "action_done");
        host.command("type", "nameEditText", "Bog lick");
        host.command("tap", text(R.string.save_button));
        JsonObject symbol = stored("symbols", "name", "Bog lick");
        assertEquals(-20.5, symbol.get("latitude").getAsDouble(), 0.001);
        assertFalse(screen().contains("nameEditText"));

        openMarker(map, -20.5, -50.5);
        host.command("tap", text(R.string.edit_button));
        host.command("type", "nameEditText", "Bog lick 2");
        host.command("tap", text(R.string.save_button));
        // The row fetched after saving is the same object the edit changed.
        assertEquals("Bog lick 2", symbol.get("name").getAsString());

        openMarker(map, -20.5, -50.5);
        host.command("tap", text(R.string.edit_button));
        host.command("tap", "deleteButton");
        host.command("tap", text(R.string.yes_button));
        assertNull(stored("symbols", "name", "Bog lick 2"));
    }

    @Test
    public void gameCameraShowsItsPicturesAndABigPicture() throws Exception {
        MapActivity map = openMap(true);
        // The seed has one game camera, drawn as one feature of its source.
        assertEquals(1, features(map, "GAME_CAMERAS_SOURCE").size());
        map(map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(63.8280, 20.2700), 16));
        openMarker(map, 63.8280, 20.2700);
        String dialog = screen();
        assertTrue(dialog, dialog.contains("Salt lick camera"));
        host.command("tap", "image_view");
        // Tapping the picture opens the big picture, a GameCameraDialog found by its tag.
        assertTrue(map.getSupportFragmentManager().findFragmentByTag(app.gamecamera.images.GameCameraDialog.fragmentTag) != null);
    }
}
