/*
 * Drives the logged-in app through follows between hunters and checks both the screen and
 * server.store.follows. That map is keyed "A>B" for user A's relation to user B: Olle is 5, Bertil
 * 2, Carl 3, Gustav 4 and Anna 1, as the logins and profiles used here pair them. Each test first
 * puts or removes the keys it relies on, acts through host commands, and then either asserts the
 * stored value at once or polls with waitFor until the background request lands.
 */
package com.application.hunting.feed.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.application.hunting.R;
import org.junit.Test;

public class FollowTest extends LoggedIn {

    /**
     * Reads the label from the fragment on top, because screens opened earlier stay in the layout
     * beneath and can hold a view with the same id.
     */
    private String followStatus() {
        return ((android.widget.TextView) onTop(R.id.statusForFollowingText)).getText().toString();
    }

    /** Gustav's own profile, then its followers or following list, by its label as a finger would. */
    private void gustavsList(String list) throws Exception {
        enter("gustav@example.com", "gustav123");
        host.command("tap", "profileTabButton");
        host.command("tap", list);
    }

    /** Taps the view id beside the shown text, in the same row. */
    private void tapInRow(String text, int id) {
        ((View) find(host.current().getWindow().getDecorView(), text).getParent()).findViewById(id).performClick();
        // performClick bypasses host.command, which would settle afterwards, so this settles
        // itself to let the request and any dialog appear.
        host.settle();
    }

    /** Taps, as a finger would, the view of that name in the new follower's row: the N-th as show lists them. */
    private void tapInRequest(String screen, String fullName, String name) throws Exception {
        // The dump is cut at the requester's name line; if the name is absent, indexOf gives -1
        // and substring throws. With limit -1 the split length is the number of earlier
        // occurrences plus one, so one allowFollowerIcon line above gives "allowFollowerIcon#2".
        // That relies on show listing a row's icons after its name.
        String above = screen.substring(0, screen.indexOf("newFollowerFullName TextView \"" + fullName + "\""));
        host.command("tap", name + "#" + above.split(" " + name + " ", -1).length);
    }

    @Test
    public void followsAndUnfollowsAHunter() throws Exception {
        // Dropping any earlier relation makes the profile start at "Follow".
        server.store.follows.remove("5>2");
        enter("olle@example.com", "olle123");
        openProfile("Bertil", "Bertil Berg");
        assertEquals("Follow", followStatus());
        host.command("tap", "Follow");
        // The tap's command settles before returning, so the stored FOLLOW is checked at once; the
        // label changes later and is polled.
        assertEquals("FOLLOW", server.store.follows.get("5>2"));
        assertTrue(waitFor(() -> "Following".equals(followStatus())));
        host.command("tap", "statusForFollowingLayout");
        host.command("tap", "Yes");
        // Unfollowing keeps the key with the value UNFOLLOW; it does not remove it.
        assertEquals("UNFOLLOW", server.store.follows.get("5>2"));
        assertTrue(waitFor(() -> "Follow".equals(followStatus())));
    }

    @Test
    public void aRequestWaitsForApprovalAndSaysSo() throws Exception {
        server.store.follows.remove("5>3");
        enter("olle@example.com", "olle123");
        openProfile("Carl", "Carl Carlsson");
        host.command("tap", "statusForFollowingLayout");
        // For Carl the same tap stores NEW rather than FOLLOW, and the label then reads "Pending
        // request".
        assertEquals("NEW", server.store.follows.get("5>3"));
        assertTrue(waitFor(() -> "Pending request".equals(followStatus())));
        host.command("tap", "statusForFollowingLayout");
        String dialog = screen();
        assertTrue(dialog, dialog.contains("alertTitle TextView \"Request pending\""));
        host.command("tap", "OK");
        assertEquals("NEW", server.store.follows.get("5>3"));
    }

    @Test
    public void allowsOneNewFollowerAndBlocksAnother() throws Exception {
        // Anna's request is stored before the list loads, so it shows on the first screen.
        server.store.follows.put("1>4", "NEW");
        gustavsList("feedProfileFollowers");
        screenWith("Anna Admin");
        // a request sent meanwhile shows on a pull
        server.store.follows.put("5>4", "NEW");
        host.command("pull", "followersRecyclerView");
        String screen = screenWith("Olle Outsider");
        assertTrue(screen, screen.contains("newFollowerFullName TextView \"Olle Outsider\""));
        assertTrue(screen, screen.contains("newFollowerFullName TextView \"Anna Admin\""));
        tapInRequest(screen, "Anna Admin", "allowFollowerIcon");
        // Allowing writes FOLLOW in the background, hence the wait. The dialog that follows is
        // answered No.
        assertTrue(waitFor(() -> "FOLLOW".equals(server.store.follows.get("1>4"))));
        host.command("tap", "No");
        // A fresh dump is needed after allowing Anna, because tapInRequest counts icons in the
        // current screen.
        screen = screenWith("newFollowerFullName TextView \"Olle Outsider\"");
        assertTrue(screen, screen.contains("newFollowerFullName TextView \"Olle Outsider\""));
        tapInRequest(screen, "Olle Outsider", "blockFollowerIcon");
        host.command("tap", "Yes");
        assertTrue(waitFor(() -> "BLOCKED".equals(server.store.follows.get("5>4"))));
        server.store.follows.remove("1>4");
        server.store.follows.remove("5>4");
    }

    @Test
    public void clearsTheBlockedFollowersList() throws Exception {
        // Bertil's blocked relation fills the denied section, while Carl's follow sits elsewhere;
        // Carl's row has to survive the clear.
        server.store.follows.put("2>4", "BLOCKED");
        server.store.follows.put("3>4", "FOLLOW");
        gustavsList("Followers");
        String denied = text(R.string.feed_denied_users);
        String screen = screenWith(denied);
        assertTrue(screen, screen.contains("Carl Carlsson"));
        // only the denied section can be cleared
        assertEquals(screen, 1, screen.split("\"Clear list\"", -1).length - 1);
        // Clicks the clear button in the denied header's own row.
        tapInRow(denied, R.id.headerClearBtn);
        host.command("tap", "Yes");
        // Clearing deletes the blocked key outright and leaves the follow key in place.
        assertTrue(waitFor(() -> !server.store.follows.containsKey("2>4")));
        assertTrue(server.store.follows.containsKey("3>4"));
    }

    @Test
    public void clearsTheStoppedFollowingList() throws Exception {
        // Gustav's unfollow of Anna fills the stopped-following section, and his follow of Bertil
        // has to survive the clear.
        server.store.follows.put("4>1", "UNFOLLOW");
        server.store.follows.put("4>2", "FOLLOW");
        gustavsList("Following");
        String screen = screenWith("People I stopped following");
        assertTrue(screen, screen.contains("followerFullName TextView \"Anna Admin\""));
        // A split with limit -1 gives one more piece than there are occurrences, so exactly one
        // quoted "Clear list" may show.
        assertEquals(screen, 1, screen.split("\"Clear list\"", -1).length - 1);
        tapInRow("People I stopped following", R.id.headerClearBtn);
        assertTrue(screen().contains("alertTitle TextView \"Clear list\""));
        host.command("tap", "Yes");
        assertTrue(waitFor(() -> !server.store.follows.containsKey("4>1")));
        assertTrue(server.store.follows.containsKey("4>2"));
    }
}
