package com.application.hunting.feed.search;

import static org.junit.Assert.assertEquals;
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
        searchUsers("");
        String screen = screenWith("Carl Carlsson");
        String row = "followerFullName TextView \"Carl Carlsson\"";
        assertEquals(screen, screen.indexOf(row), screen.lastIndexOf(row));
        assertTrue(screen, screen.contains(row));
    }

}
