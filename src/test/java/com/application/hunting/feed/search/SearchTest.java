package com.application.hunting.feed.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.application.hunting.R;
import com.application.hunting.feed.profile.LoggedIn;
import org.junit.Test;

public class SearchTest extends LoggedIn {

    private void search(String text) throws Exception {
        host.command("tap", "open_search_image_button");
        host.command("tap", "search_button");
        host.command("type", "search_src_text", text);
    }

    private static View profileName(View view, String name) {
        if (view.getId() == R.id.feedProfileFullname && name.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = profileName(((android.view.ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The follow button in the header of the hunter's profile. */
    private void tapProfileFollowButton(String name) throws Exception {
        View header = profileName(host.current().getWindow().getDecorView(), name);
        while (header.findViewById(R.id.statusForFollowingLayout) == null) {
            header = (View) header.getParent();
        }
        header.findViewById(R.id.statusForFollowingLayout).performClick();
        host.settle();
    }

    @Test
    public void findsHuntersByName() throws Exception {
        enter("gustav@example.com", "gustav123");
        search("Carl");
        String screen = screenWith("Carl Carlsson");
        assertTrue(screen, screen.contains("followerFullName TextView \"Carl Carlsson\""));
        assertTrue(screen, screen.contains("followerCityCountry TextView \"Vindeln, Sweden\""));
    }

    @Test
    public void followingAHunterWhoApprovesIsPendingThenUnfollowAsks() throws Exception {
        enter("olle@example.com", "olle123");
        search("Carl");
        screenWith("Carl Carlsson");
        host.command("tap", "Carl Carlsson");
        screenWith("feedProfileFullname TextView \"Carl Carlsson\"");
        tapProfileFollowButton("Carl Carlsson");
        Thread.sleep(1500); host.settle();
        System.out.println("DBG " + server.store.follows + screen());
        assertTrue(waitFor(() -> "NEW".equals(server.store.follows.get("5>3"))));

        search("Bertil");
        screenWith("Bertil Berg");
        host.command("tap", "statusForFollowingLayout");
        assertTrue(waitFor(() -> "FOLLOW".equals(server.store.follows.get("5>2"))));
        String screen = screenWith("Following");
        host.command("tap", "statusForFollowingLayout");
        screen = screen();
        assertTrue(screen, screen.contains(RuntimeEnvironment_string(R.string.feed_unfollow_alert_title)));
        host.command("tap", RuntimeEnvironment_string(R.string.yes_button));
        assertTrue(waitFor(() -> "UNFOLLOW".equals(server.store.follows.get("5>2"))));
    }

    private static String RuntimeEnvironment_string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
