/*
 * Searches hunters from the news feed through LoggedIn.searchUsers and checks the result rows in
 * the screen dump. It also checks that closing and reopening the search leaves no earlier results
 * behind.
 */
package com.application.hunting.feed.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.application.hunting.feed.profile.LoggedIn;
import org.junit.Test;

public class SearchTest extends LoggedIn {

    @Test
    public void findsHuntersByName() throws Exception {
        enter("gustav@example.com", "gustav123");
        searchUsers("Carl");
        String screen = screenWith("Carl Carlsson");
        assertTrue(screen, screen.contains("followerFullName TextView \"Carl Carlsson\""));
        assertTrue(screen, screen.contains("followerCityCountry TextView \"Vindeln, Sweden\""));
    }

    @Test
    public void suggestsEachHunterOnce() throws Exception {
        enter("admin@example.com", "admin123");
        // An empty query still lists hunters, Carl among them.
        searchUsers("");
        String screen = screenWith("Carl Carlsson");
        String row = "followerFullName TextView \"Carl Carlsson\"";
        // indexOf equal to lastIndexOf means Carl's row shows at most once; the next assert makes
        // that exactly once.
        assertEquals(screen, screen.indexOf(row), screen.lastIndexOf(row));
        assertTrue(screen, screen.contains(row));
        // opened again, the search suggests none of them a second time
        host.command("tap", "profileTabButton");
        host.command("tap", "close_search_image_button");
        host.command("tap", "newsFeedTabButton");
        host.command("tap", "open_search_image_button");
        // A bare wait has no text to look for, so it only settles.
        host.command("wait");
        screen = screen();
        assertTrue(screen, screen.contains("found_objects_recycler_view") && !screen.contains(row));
        // the toolbar's close button shows while the search is open, and closes it
        host.command("tap", "close_search_image_button");
        assertFalse(screen().contains("found_objects_recycler_view"));
    }

}
