package com.application.hunting.feed.profile;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.application.hunting.R;
import org.junit.Test;

public class FollowTest extends LoggedIn {


    @Test
    public void clearsTheBlockedFollowersList() throws Exception {
        server.store.follows.put("2>4", "BLOCKED");
        server.store.follows.put("3>4", "FOLLOW");
        enter("gustav@example.com", "gustav123");
        host.command("tap", "profileTabButton");
        host.command("tap", "feedProfileFollowers");
        String denied = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.feed_denied_users);
        String screen = screenWith(denied);
        assertTrue(screen, screen.contains("Carl Carlsson"));
        View header = (View) find(host.current().getWindow().getDecorView(), denied).getParent();
        header.findViewById(R.id.headerClearBtn).performClick();
        host.settle();
        host.command("tap", "Yes");
        assertTrue(waitFor(() -> !server.store.follows.containsKey("2>4")));
        assertTrue(server.store.follows.containsKey("3>4"));
    }
}
