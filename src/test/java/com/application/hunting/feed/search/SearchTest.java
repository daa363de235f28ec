package com.application.hunting.feed.search;

import static org.junit.Assert.assertTrue;

import com.application.hunting.feed.profile.LoggedIn;
import org.junit.Test;

public class SearchTest extends LoggedIn {

    private void search(String text) throws Exception {
        host.command("tap", "open_search_image_button");
        host.command("tap", "users_radio_button");
        host.command("tap", "search_button");
        host.command("type", "search_src_text", text);
    }

    @Test
    public void findsHuntersByName() throws Exception {
        enter("gustav@example.com", "gustav123");
        search("Carl");
        String screen = screenWith("Carl Carlsson");
        assertTrue(screen, screen.contains("followerFullName TextView \"Carl Carlsson\""));
        assertTrue(screen, screen.contains("followerCityCountry TextView \"Vindeln, Sweden\""));
    }

}
