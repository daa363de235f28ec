/*
 * Exercises the news feed end to end on a running app. Each test seeds the server's store with
 * posts, likes or comments, logs in as a seeded account, acts on feed cards, and then checks both
 * the store and what the list shows. Cards are found by their text inside the first shown
 * RecyclerView. Controls inside a card are looked up by resource id name, in the row holding that
 * text or in a later row. Pop-up and options menus are driven through their listeners and panel
 * callbacks, and host.settle() follows each action so the app's pending work has run before
 * anything is checked.
 */
package com.application.hunting.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.application.hunting.R;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** The news feed's cards, read and acted on as a user would. A tall screen lays out every card. */
@Config(qualifiers = "w411dp-h8000dp")
public class FeedTest extends RunningApp {

    @Test
    public void readFeedRefreshAndLoadMore() throws Exception {
        logIn("admin@example.com", "admin123");
        // The welcome post comes from the store's seed data, since no post has been added yet.
        assertTrue(has(feedList(), "Welcome to the new season!"));
        for (int i = 1; i <= 12; i++) {
            // Twelve posts by user 2 go straight into the store, so the feed only picks them up
            // after the refresh below.
            post(2, "Bertil's note " + i);
        }
        // the finger pulls the feed down at its top
        host.command("pull");
        RecyclerView list = feedList();
        assertTrue(has(list, "Bertil's note 12"));
        // a text-only post's row shows no picture, not even one a recycled row held
        boolean seen = false;
        // Only laid-out rows are children of the list. The seen flag keeps the check from passing
        // when no note row is laid out at all.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), "Bertil's note")) {
                seen = true;
                assertFalse(list.getChildAt(i).findViewById(R.id.feedEntryImage).isShown());
            }
        }
        assertTrue(seen);
        // The item count is read again before the second scroll, so that scroll reaches rows added
        // after the first one.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        // With twelve newer posts above it, the older welcome post is expected only once the next
        // page has been appended.
        assertTrue("the next page follows", has(list, "Welcome to the new season!"));
    }

    @Test
    public void editOwnPost() throws Exception {
        // The post is made before login, so the feed loaded on login already holds it.
        long id = post(2, "Bertil's draft");
        logIn("bertil@example.com", "bertil123");
        menu("Bertil's draft", "Update");
        host.command("type", "postDescription", "Bertil's edited post");
        // Saving takes two steps: the options action, then the send button on the receivers step.
        option("postFeedAction");
        host.command("tap", "send_button");
        assertEquals("Bertil's edited post", server.store.get("feeds", id).get("description").getAsString());
        String screen = screen();
        // The editor counts as closed when its postDescription id no longer appears anywhere in
        // the screen dump.
        assertFalse("the editor closes once saved: " + screen, screen.contains("postDescription"));
        assertTrue(has(feedList(), "Bertil's edited post"));
    }

    @Test
    public void deleteOwnPost() throws Exception {
        long id = post(2, "Bertil's mistake");
        logIn("bertil@example.com", "bertil123");
        menu("Bertil's mistake", "Delete");
        host.command("tap", "Yes");
        // find gives null for an id no longer in the store, which shows the delete reached the
        // server.
        assertNull(server.store.find("feeds", id));
        assertFalse(has(feedList(), "Bertil's mistake"));
    }

    @Test
    public void likeAndUnlike() throws Exception {
        long id = post(2, "Like this one");
        logIn("carl@example.com", "carl123");
        inCard("Like this one", "feedEntryLikeButton").performClick();
        host.settle();
        // Likes are stored as "postId:userId" strings, and carl is user 3. A post with id 7 would
        // therefore give "7:3".
        assertTrue(server.store.likes.contains(id + ":3"));
        // A second click on the same button must remove the entry, so the button toggles the like.
        inCard("Like this one", "feedEntryLikeButton").performClick();
        host.settle();
        assertFalse(server.store.likes.contains(id + ":3"));
    }

    @Test
    public void likersAndOpenALiker() throws Exception {
        long id = post(1, "Liked by two");
        // Likes from users 2 and 3 are seeded directly; their names are the two that the likers
        // list must show.
        server.store.likes.add(id + ":2");
        server.store.likes.add(id + ":3");
        logIn("admin@example.com", "admin123");
        inCard("Liked by two", "feedEntryLikersText").performClick();
        host.settle();
        String screen = screen();
        assertTrue(screen, screen.contains("Bertil Berg") && screen.contains("Carl Carlsson"));
        host.command("tap", "Carl Carlsson");
        screen = screen();
        assertTrue(screen, shows(screen, "feedProfileFullname", "Carl Carlsson"));
    }

    @Test
    public void commentEditAndDeleteComment() throws Exception {
        long id = post(1, "Comment on this");
        logIn("carl@example.com", "carl123");
        ((EditText) inCard("Comment on this", "comment_edit_text")).setText("Nice find");
        inCard("Comment on this", "comment_button").performClick();
        host.settle();
        // Comments are matched by feedId, so the count covers only this post.
        List<JsonObject> comments = server.store.where("comments", c -> c.get("feedId").getAsLong() == id);
        assertEquals(1, comments.size());
        assertTrue(has(feedList(), "Nice find"));

        inCard("Nice find", "feedEntryCommentUpdateOrDeleteButton").performClick();
        host.settle();
        popup("Update");
        host.command("type", "feedUpdateCommentInput", "Nice find, Bertil");
        option("updateCommentAction");
        // Reads the comment back by the id captured before the edit, so this checks that the same
        // record changed rather than a new one being added.
        assertEquals("Nice find, Bertil", server.store.get("comments", comments.get(0).get("id").getAsLong()).get("text").getAsString());

        inCard("Nice find, Bertil", "feedEntryCommentUpdateOrDeleteButton").performClick();
        host.settle();
        popup("Delete");
        host.command("tap", "Yes");
        assertTrue(server.store.where("comments", c -> c.get("feedId").getAsLong() == id).isEmpty());
        assertFalse(has(feedList(), "Nice find, Bertil"));
    }

    @Test
    public void reportPost() throws Exception {
        long id = post(2, "Buy my old rifle");
        logIn("carl@example.com", "carl123");
        menu("Buy my old rifle", "Report post");
        // a reason's row sends the report at once, and the screen shows loading until the answer
        View reason = find(host.current().getWindow().getDecorView(), "Spam");
        // Walks up from the "Spam" label to its first clickable ancestor, the row that takes the
        // tap.
        while (!reason.isClickable()) {
            reason = (View) reason.getParent();
        }
        reason.performClick();
        View loading = host.current().findViewById(R.id.loadingView);
        // Checked before settle, while the report is still pending; after settle the answer has
        // come and the loading view must be gone.
        assertEquals(View.VISIBLE, loading.getVisibility());
        host.settle();
        assertEquals(View.GONE, loading.getVisibility());
        List<JsonObject> reports = server.store.where("abuseReports", r -> r.get("targetId").getAsLong() == id);
        assertEquals(1, reports.size());
        assertEquals("Spam", reports.get(0).get("text").getAsString());
    }

    @Test
    public void openPostsGroup() throws Exception {
        JsonObject feed = new JsonObject();
        // post() adds its common fields to this same object, so groupId 1 goes to the store with
        // them.
        feed.addProperty("groupId", 1);
        post(5, "Moose calls at dawn", feed);
        logIn("admin@example.com", "admin123");
        menu("Moose calls at dawn", "Go to group");
        String screen = screen();
        assertTrue(screen, shows(screen, "groupNameTextView", "Moose hunters"));
    }

    @Test
    public void openCalendarEventCard() throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("calendarEventId", 1);
        post(1, "Meeting card", feed);
        logIn("admin@example.com", "admin123");
        // inCard only returns a view whose own visibility is VISIBLE. This check therefore passes
        // when the welcome card's title view is VISIBLE but an ancestor inside the card is hidden.
        assertFalse("a post without an event shows none", inCard("Welcome to the new season!", "title_text_view").isShown());
        View event = inCard("Meeting card", "feedEntryCalendarEvent");
        assertTrue("the tapped block holds the event", has(event, "At the hunting lodge"));
        event.performClick();
        host.settle();
        String screen = screen();
        assertTrue(screen, shows(screen, "informationTextView", "At the hunting lodge"));
        assertTrue(screen, shows(screen, "userFullNameTextView", "Carl Carlsson"));
    }

    @Test
    public void openHuntingReportCard() throws Exception {
        logIn("admin@example.com", "admin123");
        // a finger on the report's name under its card opens it, one on a post's plain text opens nothing
        host.command("tap", "Welcome to the new season!");
        String feed = screen();
        assertFalse(feed.contains("hunting_report_title"));
        // Counts the footerDescription entries in the dump before the report's one. Splitting with
        // limit -1 gives one more piece than there are matches, so with two earlier footers the
        // tap names #3, the report's footer counted from one.
        String above = feed.substring(0, feed.indexOf("feedEntryFooterDescription TextView \"Opening day"));
        host.command("tap", "feedEntryFooterDescription#" + above.split(" feedEntryFooterDescription ", -1).length);
        assertTrue(shows(screen(), "hunting_report_title", "Opening day"));
        // Returns to the feed to try the second way in, through the card's picture.
        host.command("back");
        View picture = inCard("Opening day", "feedEntryImage");
        assertTrue("the seeded report's card shows its picture", picture.isShown());
        picture.performClick();
        host.settle();
        String screen = screen();
        assertTrue(screen, shows(screen, "hunting_report_title", "Opening day"));
    }

    @Test
    public void browseGameCameraPictures() throws Exception {
        logIn("admin@example.com", "admin123");
        String card = "New pictures from the salt lick";
        // The seeded game-camera card holds two pictures, so its counter starts at 1/2.
        assertEquals("1/2", ((TextView) inCard(card, "current_image_text_view")).getText().toString());
        inCard(card, "right_image_button").performClick();
        assertEquals("2/2", ((TextView) inCard(card, "current_image_text_view")).getText().toString());
        inCard(card, "left_image_button").performClick();
        inCard(card, "left_image_button").performClick();
        assertEquals("2/2", ((TextView) inCard(card, "current_image_text_view")).getText().toString());
    }

    @Test
    public void showAllComments() throws Exception {
        long id = post(1, "Much discussed");
        for (int i = 1; i <= 6; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("feedId", id);
            comment.addProperty("creatorId", 2);
            comment.addProperty("text", "Remark " + i);
            // Each comment is stamped with the current time, in insertion order.
            comment.addProperty("created", System.currentTimeMillis());
            synchronized (server.store) {
                server.store.insert("comments", comment);
            }
        }
        logIn("admin@example.com", "admin123");
        // Only the newest comments show at first: Remark 6 is listed and Remark 1 is not, until
        // show more is tapped.
        assertTrue(has(feedList(), "Remark 6"));
        assertFalse(has(feedList(), "Remark 1"));
        TextView showMore = (TextView) inCard("Much discussed", "showMoreTextView");
        assertEquals("Show more comments", showMore.getText().toString());
        showMore.performClick();
        host.settle();
        assertTrue(has(feedList(), "Remark 1"));
    }

    @Test
    public void openAnotherHuntersProfile() throws Exception {
        logIn("admin@example.com", "admin123");
        // The card is found by its header text, which joins the author's name and the team with "
        // > ".
        inCard("Bertil Berg > Forest Hunters", "feedEntryHeaderProfilePicture").performClick();
        host.settle();
        String screen = screen();
        assertTrue(screen, shows(screen, "feedProfileFullname", "Bertil Berg"));
        // The profile must also list the seeded post of that hunter.
        assertTrue(screen, screen.contains("Rex found a moose track by the creek."));
    }

    /** The screen shows the view named id with this text. */
    private static boolean shows(String screen, String id, String text) {
        // Builds a regex of the id at a word boundary, one word for the view type, and the whole
        // text in quotes. The text is escaped with Pattern.quote so characters such as "?" match
        // literally. For example, "hunting_report_title" with "Opening day" matches
        // hunting_report_title TextView "Opening day".
        return java.util.regex.Pattern.compile("\\b" + id + " \\w+ \"" + java.util.regex.Pattern.quote(text) + "\"").matcher(screen).find();
    }

    private long post(long creatorId, String text) {
        // Delegates with an empty object, so only the common fields are set.
        return post(creatorId, text, new JsonObject());
    }

    /** A team post made on the server, as another device would have made it. */
    private long post(long creatorId, String text, JsonObject feed) {
        // Fills the given object in place, so fields the caller added, such as groupId or
        // calendarEventId, are stored along with these. Every post goes to team 1 and is hidden
        // from followers.
        feed.addProperty("creatorId", creatorId);
        feed.addProperty("teamId", 1);
        feed.addProperty("description", text);
        feed.addProperty("availableForFollowers", false);
        feed.addProperty("created", System.currentTimeMillis());
        feed.addProperty("updated", System.currentTimeMillis());
        synchronized (server.store) {
            // Returns the id the store assigned, read from the object that insert returns;
            // returning from inside the synchronized block releases the lock.
            return server.store.insert("feeds", feed).get("id").getAsLong();
        }
    }

    /** Pulls the news feed down: the swipe layout's listener, as the gesture would call it. */
    private void menu(String cardText, String item) {
        // Opens the card's pop-up menu through its feedEntryDeleteButton, found in the row with
        // cardText or a later one. It lets the menu show, then picks the item by title.
        inCard(cardText, "feedEntryDeleteButton").performClick();
        host.settle();
        popup(item);
    }

    /** Picks an item of the screen's options menu, as the menu key and a tap would. */
    private void option(String id) {
        android.app.Activity activity = host.current();
        // A fresh menu passed through the activity's create and prepare callbacks gets the items
        // and enabled states that the activity itself gives them.
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        // The id is resolved by name at run time; an unknown name resolves to 0, no item is found,
        // and the assertion below fails.
        MenuItem item = menu.findItem(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        assertNotNull("no menu item " + id, item);
        assertTrue(id + " is enabled", item.isEnabled());
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        // Settles so the work started by the selected action has run before the caller goes on.
        host.settle();
    }

    /** Picks an item of the pop-up menu shown last, as a tap on it would, and closes the menu. */
    private void popup(String title) {
        // Uses Robolectric's record of the last pop-up shown, so the call must come right after
        // the action that opened the wanted menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // Hidden items are skipped, so a title that exists but is not offered fails as
            // missing.
            if (item.isVisible() && title.equals(String.valueOf(item.getTitle()))) {
                // The menu is dismissed before the listener runs, as a real tap would close it.
                // The listener is then called directly, taken from the shadow.
                popup.dismiss();
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                host.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The news feed's list: the first feed list on the screen. */
    private RecyclerView feedList() {
        // Takes the first shown list in a depth-first walk of the window; if no list is shown,
        // get(0) throws.
        return lists(host.current().getWindow().getDecorView(), new ArrayList<>()).get(0);
    }

    /** The view named id in the first row, at or after the row showing text, that has one. */
    private View inCard(String text, String id) {
        // Searches each list in layout order. Once a row containing text has been passed, the |=
        // keeps found set, so the view may come from that row or any later one. The flag starts
        // again for each list.
        for (RecyclerView list : lists(host.current().getWindow().getDecorView(), new ArrayList<>())) {
            boolean found = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                found |= has(row, text);
                // The id is resolved by name, so an unknown name gives 0 and findViewById returns
                // null for every row.
                View view = found ? row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())) : null;
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    return view;
                }
            }
        }
        throw new AssertionError("no " + id + " near " + text);
    }

    /**
     * Collects lists depth-first. A shown RecyclerView is added without looking inside it, so a
     * list nested in another list's rows is not collected.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean has(View view, String text) {
        // Matches a substring of any TextView's text, including hidden views, edit fields and
        // buttons. For example, "Bertil's note 1" also matches "Bertil's note 12".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
