/*
 * Drives the app's conversation screens end to end. Each test seeds rows straight into the
 * server's store, logs in through the screens and acts with host commands. It then checks both
 * what the screen shows and what the app changed in the store through the server. The helper
 * conversation builds a conversation and its single first message, and items reads a
 * conversation's messages back, so tests can see replies, edits, deletions and attachment
 * removals. Users are store ids, with id 1 the account behind the admin login, so checks on
 * senders, readers and deletions look for 1.
 */
package com.application.hunting.syledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.application.hunting.R;
import com.application.hunting.activities.MapActivity;

import com.application.hunting.host.RunningApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import standin.Store;

/**
 * The server is the same static object in every test of the class, so each test gives its
 * conversation its own subject and works from the row it got back rather than from list positions.
 */
public class ConversationsTest extends RunningApp {

    /** A conversation in the server's store that {@code from} started with the others: his one message, read by him only. */
    private JsonObject conversation(String subject, String text, long from, long... others) {
        // Participants are the sender first, then the others in argument order; the rows list
        // names in this order, so conversation(s, t, 2, 1) shows user 2 before user 1.
        JsonArray users = new JsonArray();
        users.add(from);
        for (long id : others) {
            users.add(id);
        }
        JsonObject c = new JsonObject();
        c.addProperty("subject", subject);
        c.add("participants", users);
        c.add("disabledFor", new JsonArray());
        // Inserted before the message, because the message takes its conversationId from the id
        // read back from c after the insert.
        server.store.insert("conversations", c);
        JsonObject item = new JsonObject();
        item.addProperty("conversationId", Store.l(c, "id"));
        item.addProperty("senderId", from);
        item.addProperty("subject", subject);
        item.addProperty("text", text);
        item.addProperty("messageType", 0);
        item.addProperty("messageEdited", false);
        item.addProperty("created", Store.now());
        item.addProperty("updated", Store.now());
        item.add("files", new JsonArray());
        // Only the sender is a reader, so the message stays unread for every other participant
        // until they open it, which openMarksRead relies on.
        JsonArray readers = new JsonArray();
        readers.add(from);
        item.add("readers", readers);
        server.store.insert("items", item);
        return c;
    }

    private void openConversations(String user, String password) throws Exception {
        logIn(user, password);
        host.command("tap", "profileTabButton");
        host.command("tap", "Conversations");
    }

    private List<JsonObject> items(JsonObject c) {
        // Ids are compared as primitive longs, so == compares values; the tests read index 0 as
        // the seeded message and index 1 as the next one posted.
        return server.store.where("items", i -> Store.l(i, "conversationId") == Store.l(c, "id"));
    }

    @Test
    public void listFromProfile() throws Exception {
        conversation("Boar count", "Three seen", 2, 1);
        openConversations("admin@example.com", "admin123");
        String screen = screen();
        assertTrue(screen, screen.contains("Boar count"));
        // The profile list shows the participants in stored order, sender 2 before user 1.
        assertTrue(screen, screen.contains("Bertil Berg, Anna Admin"));
    }

    @Test
    public void openMarksRead() throws Exception {
        JsonObject other = conversation("Fence down", "By the road", 3, 1);
        JsonObject c = conversation("Stand repairs", "Stand 4 needs a ladder", 2, 1, 3);
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Stand repairs");
        String screen = screen();
        assertTrue(screen, screen.contains("Bertil Berg: Stand 4 needs a ladder"));
        assertTrue(screen, screen.contains("Bertil Berg, Anna Admin, Carl Carlsson"));
        // Opening the conversation is what puts the logged-in id 1 into the first message's
        // readers on the server.
        assertTrue(items(c).get(0).getAsJsonArray("readers").contains(new JsonPrimitive(1L)));
        // a finger on the open conversation's blank top, over the first row of the list, opens nothing
        host.command("tap", "Fence down");
        assertFalse(screen().contains("By the road"));
        // The other conversation's message still lacks reader 1, so the tap opened no list row and
        // marked nothing read.
        assertFalse(items(other).get(0).getAsJsonArray("readers").contains(new JsonPrimitive(1L)));
    }

    @Test
    public void reply() throws Exception {
        JsonObject c = conversation("Dog training", "Sunday at ten?", 3, 1);
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Dog training");
        host.command("type", "message_edit_text", "Sunday works");
        host.command("tap", "reply_button");
        // The reply lands as the second message of the conversation, sent by id 1, the logged-in
        // user.
        assertEquals("Sunday works", Store.s(items(c).get(1), "text"));
        assertEquals(1L, Store.l(items(c).get(1), "senderId"));
        assertTrue(screen().contains("Sunday works"));
    }

    @Test
    public void editThenDeleteOwnMessage() throws Exception {
        // Sender 1 is the logged-in user, so the message is his own and offers the info menu that
        // othersMessagesHaveNoMenu finds absent for another sender.
        JsonObject c = conversation("Meeting point", "Meet at seven", 1, 2);
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Meeting point");
        host.command("tap", "info_image_button");
        host.command("tap", "Update");
        host.command("type", "message_edit_text", "Meet at eight");
        host.command("tap", "reply_button");
        // Update changes the same message in place rather than posting a new one: index 0 holds
        // the new text and messageEdited turns true.
        assertEquals("Meet at eight", Store.s(items(c).get(0), "text"));
        assertTrue(Store.b(items(c).get(0), "messageEdited"));
        assertTrue(screen().contains("Meet at eight"));

        host.command("tap", "info_image_button");
        host.command("tap", "Delete");
        // Deleting the only message leaves the conversation with no messages in the store.
        assertTrue(items(c).isEmpty());
        assertFalse(screen().contains("Meet at eight"));
    }

    @Test
    public void cancelledUpdateThenReplyPostsANewMessage() throws Exception {
        JsonObject c = conversation("Stand 2", "Ladder is broken", 1, 2);
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Stand 2");
        host.command("tap", "info_image_button");
        host.command("tap", "Update");
        host.command("tap", "cancel_button");
        host.command("type", "message_edit_text", "Fixed it");
        host.command("tap", "reply_button");
        // Cancel ends edit mode, so the reply is posted as a second message and the first keeps
        // its text.
        assertEquals("Ladder is broken", Store.s(items(c).get(0), "text"));
        assertEquals("Fixed it", Store.s(items(c).get(1), "text"));
    }

    @Test
    public void othersMessagesHaveNoMenu() throws Exception {
        conversation("Not yours", "Bertil wrote this", 2, 1);
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Not yours");
        // The screen dump names the views, so a missing info_image_button means no message row
        // offers the menu.
        assertFalse(screen().contains("info_image_button"));
    }

    @Test
    public void openThenRemoveAttachment() throws Exception {
        JsonObject c = conversation("Maps", "See attached", 1, 2);
        // The files go into the stored message before the app fetches the conversation, so it
        // shows them from the start.
        items(c).get(0).getAsJsonArray("files").add("area.jpg");
        items(c).get(0).getAsJsonArray("files").add("rules.pdf");
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Maps");
        // find looks only at shown text views whose text equals the name, and the click then goes
        // straight to that view.
        find(host.current().getWindow().getDecorView(), "rules.pdf").performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer address is the images_server_url text, then /conversation/, the message id
        // and the file name; for message id 5 it ends in /conversation/5/rules.pdf.
        assertEquals(text(R.string.images_server_url)
                + "/conversation/" + Store.l(items(c).get(0), "id") + "/rules.pdf", view.getDataString());

        host.command("tap", "remove_attachment_button");
        host.command("tap", "Yes");
        // The confirmed removal takes area.jpg out of the message's files and leaves rules.pdf
        // alone.
        assertEquals("[\"rules.pdf\"]", items(c).get(0).getAsJsonArray("files").toString());
        assertFalse(screen().contains("area.jpg"));
    }

    @Test
    public void deleteConversation() throws Exception {
        JsonObject c = conversation("Old plans", "No longer needed", 2, 1);
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Old plans");
        host.command("tap", "action_delete");
        // No closes the question with disabledFor still empty; Yes then adds id 1 to it, and the
        // conversation leaves this user's list.
        host.command("tap", "No");
        assertTrue(c.getAsJsonArray("disabledFor").isEmpty());
        host.command("tap", "action_delete");
        host.command("tap", "Yes");
        assertTrue(c.getAsJsonArray("disabledFor").contains(new JsonPrimitive(1L)));
        assertFalse(screen().contains("Old plans"));
    }

    @Test
    public void participantsAndReadersOpenThePerson() throws Exception {
        conversation("Who reads", "Hello all", 2, 1, 3);
        openConversations("admin@example.com", "admin123");
        host.command("tap", "Who reads");
        host.command("tap", "Bertil Berg, Anna Admin");
        // Tapping the participants line opens the readers list, where a name opens that person's
        // details with the e-mail.
        assertTrue(screen().contains("conversation_readers_recycler_view"));
        host.command("tap", "Bertil Berg");
        assertTrue(screen().contains("bertil@example.com"));
        host.command("back");

        // After back, user 3, who has not read the message, opens his details as well.
        host.command("tap", "Carl Carlsson");
        assertTrue(screen().contains("carl@example.com"));
    }

    /** A small real image in the device's storage, as the gallery hands it back. */
    private Intent pickedImage() throws Exception {
        File file = File.createTempFile("picked", ".png");
        // An 8 by 8 ARGB bitmap saved as PNG gives a small real file that decodes; the result
        // intent carries only its file Uri, as a gallery pick does.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }


    @Test
    public void startConversationWithPhotoAndRecipient() throws Exception {
        openConversations("admin@example.com", "admin123");
        host.command("tap", "new_button");
        host.command("type", "new_subject_edit_text", "Autumn drive");
        host.command("type", "new_message_edit_text", "Who joins?");
        host.command("tap", "attach_syledor_file_button");
        host.command("tap", "Choose from gallery");
        // getNextStartedActivityForResult also takes the gallery request off the shadow's queue.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(host.current()).getNextStartedActivityForResult().intent.getAction());
        // Hands the activity RESULT_OK with the picked file, as if the gallery returned; settle
        // lets the app process it before Next.
        shadowOf(host.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, pickedImage());
        host.settle();
        host.command("tap", "Next");
        host.command("tap", "search_button");
        host.command("type", "search_src_text", "carl");
        String users = screen();
        // Cuts the dump to the stretch between the users list and the teams list, so a name shown
        // among teams cannot sway the check.
        users = users.substring(users.indexOf("syledor_users_recycler_view"), users.indexOf("syledor_teams_recycler_view"));
        assertTrue(users, users.contains("Carl Carlsson") && !users.contains("Bertil Berg"));
        host.command("tap", "Carl Carlsson");
        // a row the next search shows is ticked only for a ticked user
        host.command("type", "search_src_text", "ber");
        host.command("tap", "Bertil Berg");
        host.command("tap", "Send");

        JsonObject c = server.store.where("conversations", x -> "Autumn drive".equals(Store.s(x, "subject"))).get(0);
        // The creator 1 comes first, then the recipients in the order they were ticked: 3 before
        // 2.
        assertEquals("[1,3,2]", c.getAsJsonArray("participants").toString());
        assertEquals("Who joins?", Store.s(items(c).get(0), "text"));
        String file = items(c).get(0).getAsJsonArray("files").get(0).getAsString();
        // The picture's bytes reached the server's file store under the name that the message
        // lists.
        assertTrue(server.store.files.get(file).data.length > 0);
        // The header names users 1, 2 and 3 in that order, although the store holds them as 1, 3,
        // 2.
        assertTrue(screen().contains("Anna Admin, Bertil Berg, Carl Carlsson"));
    }

    @Test
    public void newConversationNeedsSubjectAndMessage() throws Exception {
        openConversations("admin@example.com", "admin123");
        host.command("tap", "new_button");
        // the toolbar's actions are light on its dark grey, as the map's action bar draws them
        assertEquals(Color.WHITE, ((TextView) host.current().findViewById(R.id.action_next)).getCurrentTextColor());
        host.command("type", "new_message_edit_text", "No subject here");
        host.command("tap", "action_next");
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.empty_subject_error_message)));
        // The error shows and the recipients list never opens, so an empty subject stops Next.
        assertFalse(screen, screen.contains("syledor_users_recycler_view"));
        host.command("tap", "OK");
        host.command("type", "new_subject_edit_text", "Subject only");
        // Typing an empty string clears the message, so the second check meets the message rule
        // with a subject present.
        host.command("type", "new_message_edit_text", "");
        host.command("tap", "action_next");
        assertTrue(screen().contains(text(R.string.empty_message_error_message)));
    }

    /** Draws the map screen frame by frame for a second, so that the drawer's slide runs to its end. */
    private void frames(MapActivity map) {
        View decor = map.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, since createBitmap throws on a zero width or
        // height, as a decor not yet laid out would give.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        // 60 steps of 17 ms move the main looper about 1020 ms ahead, drawing the window after
        // each step so that draw-driven animation advances.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            decor.draw(canvas);
        }
        host.settle();
    }

    @Test
    public void listAndOpenFromMapDrawer() throws Exception {
        conversation("Drive at dawn", "Bring orange vests", 3, 1);
        logIn("admin@example.com", "admin123");
        host.command("tap", "mapTabButton");
        closeNotices();
        // The drawer's list, conversation and forms all appear inside this one activity, so frames
        // keeps drawing the same window.
        MapActivity map = (MapActivity) host.current();
        host.command("tap", "drawer_menu_image_button");
        frames(map);
        host.command("tap", "menu_syledor");
        frames(map);
        host.command("tap", "Drive at dawn");
        String screen = screen();
        assertTrue(screen, screen.contains("Carl Carlsson: Bring orange vests"));
        // The message comes after menu_form_fragment_container in the dump, which shows the
        // conversation opened inside the drawer's container.
        assertTrue(screen, screen.indexOf("menu_form_fragment_container") < screen.indexOf("Bring orange vests"));
        // "New" in the drawer's list opens the drawer's new-conversation form
        host.command("back");
        host.command("tap", "new_button");
        frames(map);
        screen = screen();
        assertTrue(screen, screen.indexOf("menu_form_fragment_container") < screen.indexOf("new_subject_edit_text"));
        // the action bar's Next opens the drawer's recipients; after Send the drawer is back on the list
        host.command("type", "new_subject_edit_text", "Evening drive");
        host.command("type", "new_message_edit_text", "Meet at six");
        host.command("tap", "action_next");
        frames(map);
        host.command("tap", "Bertil Berg");
        host.command("tap", "Send");
        frames(map);
        screen = screen();
        assertFalse(screen, screen.contains("syledor_users_recycler_view") || screen.contains("new_subject_edit_text"));
        assertTrue(screen, screen.contains("Evening drive"));
        // the header's Delete, then Yes: the drawer is back on the list, without the deleted conversation
        host.command("tap", "Evening drive");
        frames(map);
        host.command("tap", "action_button");
        host.command("tap", "Yes");
        frames(map);
        screen = screen();
        assertFalse(screen, screen.contains("Evening drive") || screen.contains("Meet at six"));
        // The seeded conversation is still listed, so the deletion hit only the new one.
        assertTrue(screen, screen.contains("Drive at dawn"));
    }
}
