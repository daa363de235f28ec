package com.application.hunting.feed.profile;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.application.hunting.activities.EHCommonActivity;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;

/** The app started and logged in, with the steps the feed and profile tests share. */
public abstract class LoggedIn extends RunningApp {

    /** Logs in and waits for the feed, which the login reaches after its requests. */
    protected void enter(String user, String password) throws Exception {
        logIn(user, password);
        for (int i = 0; i < 60 && !(host.current() instanceof FeedActivity); i++) {
            Thread.sleep(250);
            host.settle();
        }
        assertTrue(screen(), host.current() instanceof FeedActivity);
    }

    /** The stand-in holds a picture under the name, as a post's upload leaves it. */
    protected void storedPicture(String name) {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        server.store.files.put(name, new standin.Store.StoredFile("image/png", png.toByteArray()));
    }

    /**
     * Lets the app's background requests finish until the condition holds (or ten seconds pass).
     * The phone's clock moves with the wait: Picasso hands loaded pictures over in batches it
     * delays by that clock.
     */
    protected boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            Thread.sleep(250);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            host.settle();
        }
        return condition.getAsBoolean();
    }

    protected JsonObject user(long id) {
        return server.store.get("users", id);
    }

    protected static String after(String screen, String marker) {
        return screen.substring(Math.max(0, screen.indexOf(marker)));
    }

    /** The profile page as the user sees it once it shows the text (or after ten seconds). */
    protected String profileWith(String text) throws Exception {
        String profile = after(screen(), "feedProfileFullname");
        for (int i = 0; i < 40 && !profile.contains(text); i++) {
            Thread.sleep(250);
            host.settle();
            profile = after(screen(), "feedProfileFullname");
        }
        return profile;
    }

    /** Searches hunters by name from the news feed's search bar. */
    protected void searchUsers(String text) throws Exception {
        host.command("tap", "open_search_image_button");
        host.command("tap", "users_radio_button");
        host.command("tap", "search_button");
        host.command("type", "search_src_text", text);
    }

    /** Opens a hunter's profile from the search. */
    protected void openProfile(String firstName, String fullName) throws Exception {
        searchUsers(firstName);
        host.command("wait", fullName);
        host.command("tap", fullName);
        profileWith(fullName);
    }

    /** The view of the screen on top: the screens opened before it stay in the layout beneath it. */
    protected View onTop(int id) {
        return ((EHCommonActivity) host.current()).findCurrentFragment().getView().findViewById(id);
    }
}
