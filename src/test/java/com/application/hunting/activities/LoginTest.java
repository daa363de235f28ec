/*
 * Drives the login screen of the running app: each test types and taps through host commands, then
 * checks the dumped screen text or the class of the current activity. A wrong password must keep
 * LoginActivity with its error title, the seeded admin's credentials must reach FeedActivity, and
 * a stored login must sign in again after a restart.
 */
package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.R;
import com.application.hunting.host.RunningApp;
import org.junit.Test;

public class LoginTest extends RunningApp {

    @Test
    public void startShowsTheLoginForm() throws Exception {
        String screen = screen();
        assertTrue(screen, screen.contains("activity: " + LoginActivity.class.getName()));
        assertTrue(screen, screen.contains("loginUsernameEditText"));
        assertTrue(screen, screen.contains("loginPasswordEditText"));
        assertTrue(screen, screen.contains("loginButton"));
    }

    @Test
    public void wrongPasswordShowsTheAppsError() throws Exception {
        logIn("admin@example.com", "wrong");
        String screen = screen();
        // The activity class is compared exactly, so a subclass of LoginActivity would fail.
        assertEquals(LoginActivity.class, host.current().getClass());
        assertTrue(screen, screen.contains(text(R.string.error_wrong_password_title)));
    }

    @Test
    public void seededUserGoesOnToTheFeed() throws Exception {
        host.command("type", "loginUsernameEditText", "admin@example.com");
        host.command("type", "loginPasswordEditText", "admin123");
        // the keyboard's action key on the password sends the form
        host.command("ime", "loginPasswordEditText");
        assertEquals(FeedActivity.class, host.current().getClass());
    }

    @Test
    public void storedLoginSignsInAgainAfterARestart() throws Exception {
        logIn("admin@example.com", "admin123");
        // The restart follows a successful login, so the feed must come from the login the app
        // kept.
        host.command("restart");
        assertEquals(FeedActivity.class, host.current().getClass());
    }
}
