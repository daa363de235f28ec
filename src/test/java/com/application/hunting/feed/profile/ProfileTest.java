package com.application.hunting.feed.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends RunningApp {

    /** Logs in and waits for the feed, which the login reaches after its requests. */
    protected void enter(String user, String password) throws Exception {
        logIn(user, password);
        for (int i = 0; i < 60 && !(host.current() instanceof FeedActivity); i++) {
            Thread.sleep(250);
            host.settle();
        }
        assertTrue(screen(), host.current() instanceof FeedActivity);
    }

    /** Lets the app's background requests finish until the condition holds (or ten seconds pass). */
    protected boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            Thread.sleep(250);
            host.settle();
        }
        return condition.getAsBoolean();
    }

    /** What the user sees once the text has appeared (or after ten seconds). */
    protected String screenWith(String text) throws Exception {
        String screen = screen();
        for (int i = 0; i < 40 && !screen.contains(text); i++) {
            Thread.sleep(250);
            host.settle();
            screen = screen();
        }
        return screen;
    }

    /** Taps a row of a pop-up menu or list dialog by its text. */
    protected void tapRow(String text) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View row = find(roots.get(i), text);
            while (row != null && !(row.getParent() instanceof AdapterView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row != null) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                host.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + "\n" + screen());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected JsonObject user(long id) {
        return server.store.get("users", id);
    }

    /** A post with a photo by the given user, stored as the server keeps one. */
    protected JsonObject photoPost(long creatorId, String text) {
        JsonObject feed = new JsonObject();
        feed.addProperty("creatorId", creatorId);
        feed.addProperty("teamId", 1);
        feed.addProperty("description", text);
        feed.addProperty("imageFilename", "photo.jpg");
        feed.addProperty("created", System.currentTimeMillis());
        feed.addProperty("updated", System.currentTimeMillis());
        return server.store.insert("feeds", feed);
    }

    private static String after(String screen, String marker) {
        return screen.substring(Math.max(0, screen.indexOf(marker)));
    }

    @Test
    public void ownProfileShowsDetailsAndPosts() throws Exception {
        photoPost(2, "Rex at the stand");
        enter("bertil@example.com", "bertil123");
        host.command("tap", "profileTabButton");
        String profile = after(screenWith("Bertil Berg > Forest Hunters"), "feedProfileFullname");
        assertTrue(profile, profile.contains("feedProfileFullname TextView \"Bertil Berg\""));
        assertTrue(profile, profile.contains("feedEntryHeaderNameTextView TextView \"Bertil Berg > Forest Hunters\""));
        assertTrue(profile, profile.contains("feedEntryFooterDescription TextView \"Rex at the stand\""));
        assertTrue(profile, profile.contains("- TextView \"Images\""));
    }

    @Test
    public void editAboutMeSavesTheText() throws Exception {
        enter("bertil@example.com", "bertil123");
        host.command("tap", "profileTabButton");
        host.command("tap", "editDescriptionImageButton");
        host.command("type", "feedProfileDescriptionEditText", "Elk caller");
        host.command("tap", "acceptEditedDescriptionImageButton");
        assertEquals("Elk caller", user(2).get("hunterDescription").getAsString());
        assertTrue(screen().contains("feedProfileDescription TextView \"Elk caller\""));
    }

    @Test
    public void galleryPhotoBecomesProfilePhoto() throws Exception {
        enter("gustav@example.com", "gustav123");
        host.command("tap", "profileTabButton");
        host.command("tap", "cameraImageButton");
        tapRow("Choose from gallery");
        Activity feed = host.current();
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(waitFor(() -> user(4).has("imageFilename")));
    }

    @Test
    public void optionsMenuOpensLanguageAndSupport() throws Exception {
        enter("admin@example.com", "admin123");
        host.command("tap", "profileTabButton");
        host.command("tap", "profileOptionsImageView");
        tapRow("Language");
        assertTrue(screen().contains("alertTitle DialogTitle \"Language\""));
        host.command("back");
        host.command("tap", "profileOptionsImageView");
        tapRow("Support");
        assertTrue(screen().contains("alertTitle DialogTitle \"Support\""));
    }

    @Test
    public void mapTabOpensTheMap() throws Exception {
        enter("admin@example.com", "admin123");
        host.command("tap", "mapTabButton");
        assertEquals(com.application.hunting.activities.MapActivity.class, host.current().getClass());
    }
}
