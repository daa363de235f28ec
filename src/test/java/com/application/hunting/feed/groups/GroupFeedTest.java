/*
 * Checks the group page reached through search: following and unfollowing a group, and its posts,
 * photos and members. openGroup switches search to groups, taps the group by name and waits for
 * its header. followButton reads the follow button's label from the top screen. Follow state is
 * checked both in the store's groupFollows set and on the button. The button is polled, because
 * its label changes after the store does.
 */
package com.application.hunting.feed.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.application.hunting.R;
import com.application.hunting.activities.EHCommonActivity;
import com.application.hunting.feed.FeedFragment;
import com.application.hunting.feed.profile.LoggedIn;
import com.google.gson.JsonObject;
import org.junit.Test;

public class GroupFeedTest extends LoggedIn {

    private void openGroup(String name) throws Exception {
        // Opens search and switches it to groups before looking for the name.
        host.command("tap", "open_search_image_button");
        host.command("tap", "groups_radio_button");
        host.command("wait", name);
        host.command("tap", name);
        host.command("wait", "groupHeaderLayout");
    }

    private String followButton() {
        return ((TextView) onTop(R.id.followingButtonContainer).findViewById(R.id.buttonTextView)).getText().toString();
    }

    @Test
    public void followsAndUnfollowsAGroup() throws Exception {
        // Clears the follow entry that the test later checks, so carl starts with the group not
        // followed.
        server.store.groupFollows.remove("3:2");
        enter("carl@example.com", "carl123");
        openGroup("Bird dogs");
        assertEquals("Follow", followButton());
        host.command("tap", "followingButtonContainer");
        assertTrue(server.store.groupFollows.contains("3:2"));
        // Polled because the label changes only after the store has been updated.
        assertTrue(waitFor(() -> "Following".equals(followButton())));
        host.command("tap", "followingButtonContainer");
        // Unfollowing asks for confirmation first.
        host.command("tap", "Yes");
        assertFalse(server.store.groupFollows.contains("3:2"));
        assertTrue(waitFor(() -> "Follow".equals(followButton())));
    }

    @Test
    public void showsTheGroupsPostsMembersAndPhotos() throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("creatorId", 5);
        feed.addProperty("groupId", 1);
        feed.addProperty("description", "Bull at dawn");
        feed.addProperty("imageFilename", "bull.jpg");
        // Stores a picture under the same name the post refers to, so the Images tab has a file to
        // show.
        storedPicture("bull.jpg");
        feed.addProperty("created", System.currentTimeMillis());
        long id = server.store.insert("feeds", feed).get("id").getAsLong();
        enter("olle@example.com", "olle123");
        openGroup("Moose hunters");
        assertTrue(screenWith("Bull at dawn").contains("feedEntryFooterDescription TextView \"Bull at dawn\""));
        host.command("tap", "Images");
        host.command("wait", "item_image_root_layout");
        host.command("tap", "item_image_root_layout");
        host.command("wait", "Bull at dawn");
        // Tapping the photo must open its post in the fragment tagged with FeedFragment.getPostTag
        // for this post's id.
        assertTrue(((EHCommonActivity) host.current()).findCurrentFragment().getTag().equals(FeedFragment.getPostTag(id)));
        host.command("back");
        // Returns from the post, then opens the members list, which must name both the admin and
        // the outsider.
        host.command("tap", "membersButtonContainer");
        String members = screenWith("Anna Admin");
        assertTrue(members, members.contains("followerFullName TextView \"Anna Admin\""));
        assertTrue(members, members.contains("followerFullName TextView \"Olle Outsider\""));
    }
}
