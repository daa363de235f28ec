/*
 * Exercises the user's profile screens end to end: posts and the photo grid, the about-me text,
 * profile photos, reporting, the options menu and the personal-details form. Each test logs in
 * through LoggedIn, drives the app with host commands, and then checks the stored users, feeds or
 * abuse reports in server.store. It polls with waitFor wherever a background request must land
 * first. The photo tests answer the app's gallery request themselves through pickFromGallery. The
 * details tests create their own account with newUser and read its stored record.
 */
package com.application.hunting.feed.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import com.application.hunting.activities.FeedActivity;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import standin.Store;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends LoggedIn {
    /** A post with a photo by the given user, stored as the server keeps one. */
    protected JsonObject photoPost(long creatorId, String text) {
        JsonObject feed = new JsonObject();
        feed.addProperty("creatorId", creatorId);
        feed.addProperty("teamId", 1);
        feed.addProperty("description", text);
        feed.addProperty("imageFilename", "photo.jpg");
        // Stores a small PNG under the same file name, so loading the post's image finds a file.
        storedPicture("photo.jpg");
        feed.addProperty("created", System.currentTimeMillis());
        feed.addProperty("updated", System.currentTimeMillis());
        // insert returns the stored post; callers read its "id" from it to build the post's
        // fragment tag.
        return server.store.insert("feeds", feed);
    }

    @Test
    public void ownProfileShowsDetailsAndPosts() throws Exception {
        // The post is created before Bertil logs in, so the profile loads with it, and the wait
        // below for a posts count of 2 relies on that.
        photoPost(2, "Rex at the stand");
        enter("bertil@example.com", "bertil123");
        host.command("tap", "profileTabButton");
        profileWith("feedProfileFeedsCount TextView \"2\"");
        View header = host.current().findViewById(com.application.hunting.R.id.feedProfileFullname);
        // Climbs from the name view up to the row whose parent is the RecyclerView that holds both
        // the header and the posts.
        while (!(header.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            header = (View) header.getParent();
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) header.getParent();
        // Position 1 is the first item after the header, so scrolling there binds a post's row for
        // the checks below.
        list.scrollToPosition(1);
        String profile = profileWith("Bertil Berg > Forest Hunters");
        assertTrue(profile, profile.contains("feedProfileFullname TextView \"Bertil Berg\""));
        assertTrue(profile, profile.contains("feedEntryHeaderNameTextView TextView \"Bertil Berg > Forest Hunters\""));
        // The Images tab label has no id, so show lists it with a dash.
        assertTrue(profile, profile.contains("- TextView \"Images\""));
        assertTrue(profile, profile.contains("feedProfileFollowersText TextView \"Followers\"")
                && profile.contains("feedProfileFollowingText TextView \"Following\"")
                && profile.contains("feedProfileFeedsText TextView \"Posts\""));
    }

    @Test
    public void editAboutMeSavesTheText() throws Exception {
        enter("bertil@example.com", "bertil123");
        host.command("tap", "profileTabButton");
        host.command("tap", "editDescriptionImageButton");
        host.command("type", "feedProfileDescriptionEditText", "Elk caller");
        host.command("tap", "acceptEditedDescriptionImageButton");
        // The accept tap's command settles first, so the stored description can be checked without
        // polling.
        assertEquals("Elk caller", user(2).get("hunterDescription").getAsString());
        assertTrue(screen().contains("feedProfileDescription TextView \"Elk caller\""));
    }

    @Test
    public void galleryPhotoBecomesProfilePhoto() throws Exception {
        enter("gustav@example.com", "gustav123");
        host.command("tap", "profileTabButton");
        host.command("tap", "cameraImageButton");
        host.command("tap", "Choose from gallery");
        pickFromGallery();
        // Waits until the upload lands as user 4's imageFilename.
        assertTrue(waitFor(() -> user(4).has("imageFilename")));
        // a long press on the photo removes it
        host.command("press", "feedProfileImage");
        host.command("tap", "Yes");
        // Removal keeps the key and sets it to JSON null. A missing key would make get return
        // null, and the isJsonNull call would then throw.
        assertTrue(waitFor(() -> user(4).get("imageFilename").isJsonNull()));
    }

    /** The gallery the app asked for hands back a photo. */
    private void pickFromGallery() throws Exception {
        Activity feed = host.current();
        // This consumes the activity's next start-for-result, so the gallery request must be the
        // first one pending.
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40 by 30 JPEG in the app's cache directory is the photo handed back.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with the file's URI as data is the pick the app reads; settling lets its
        // upload start.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.settle();
    }

    @Test
    public void photoGridTileOpensTheSinglePost() throws Exception {
        long id = photoPost(3, "Carl's elk").get("id").getAsLong();
        enter("carl@example.com", "carl123");
        host.command("tap", "profileTabButton");
        host.command("tap", "Images");
        // the tile takes its size once its picture has loaded
        assertTrue(waitFor(() -> {
            View tile = host.current().findViewById(com.application.hunting.R.id.item_image_root_layout);
            return tile != null && tile.getHeight() > 0;
        }));
        // A tap lands at the centre of the view's visible rect, and a tile of zero height has
        // none, which is why the wait comes first.
        host.command("tap", "item_image_root_layout");
        String screen = screenWith("Carl's elk");
        assertTrue(screen, screen.contains("Carl's elk"));
        // The single post opens as a fragment tagged by the post's id, and that fragment must be
        // the visible one.
        assertTrue(screen, ((FeedActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag(com.application.hunting.feed.FeedFragment.getPostTag(id)).isVisible());
    }

    @Test
    public void reportsAHunter() throws Exception {
        enter("olle@example.com", "olle123");
        openProfile("Carl", "Carl Carlsson");
        host.command("tap", "profileOptionsImageView");
        host.command("tap", "Report user");
        host.command("tap", "Fake account");
        // Polls the stored abuse reports for one of kind users, with Carl (3) as target, Olle (5)
        // as reporter and the chosen reason as its text.
        assertTrue(waitFor(() -> !server.store.where("abuseReports", r -> "users".equals(r.get("kind").getAsString())
                && r.get("targetId").getAsLong() == 3 && r.get("reporterId").getAsLong() == 5
                && "Fake account".equals(r.get("text").getAsString())).isEmpty()));
    }

    @Test
    public void optionsMenuOpensLanguageSupportAndLogOut() throws Exception {
        enter("admin@example.com", "admin123");
        host.command("tap", "profileTabButton");
        host.command("tap", "profileOptionsImageView");
        host.command("tap", "Language");
        assertTrue(screen().contains("alertTitle TextView \"Language\""));
        host.command("back");
        host.command("tap", "profileOptionsImageView");
        host.command("tap", "Support");
        assertTrue(screen().contains("alertTitle TextView \"Support\""));
        host.command("back");
        host.command("tap", "profileOptionsImageView");
        host.command("tap", "Log out");
        // button1 is the platform's id for a dialog's positive button; here it confirms logging
        // out.
        host.command("tap", "button1");
        assertTrue(waitFor(() -> host.current() instanceof com.application.hunting.activities.LoginActivity));
    }

    /** Own profile ⋮ "View profile" → member details ⋮ "Change": the personal-details form. */
    private void openPersonalDetails(String email, String password) throws Exception {
        enter(email, password);
        host.command("tap", "profileTabButton");
        // Waiting for the posts count means the profile has loaded before its options menu is
        // opened.
        profileWith("feedProfileFeedsCount");
        host.command("tap", "profileOptionsImageView");
        host.command("tap", "View profile");
        // The member-details page shows the email once it is ready for Change.
        host.command("wait", email);
        host.command("tap", "Change");
        host.command("wait", "fullname_text_view");
    }

    @Test
    public void editsPersonalDetails() throws Exception {
        // newUser creates the account; the checks below poll this same object until the save shows
        // in it.
        JsonObject user = com.application.hunting.activities.LoginScreenTest.newUser("details@example.com", "details1");
        openPersonalDetails("details@example.com", "details1");
        // Here the save splits the name: the last word, Details, becomes lastName, and Dora Maria
        // becomes firstName.
        host.command("type", "fullname_text_view", "Dora Maria Details");
        host.command("type", "city_value_text", "Kiruna");
        host.command("tap", "country_button");
        // Finland is picked by its label and stored as the ISO code FI.
        host.command("tap", "Finland");
        host.command("tap", "action_save");
        assertTrue(waitFor(() -> "Kiruna".equals(Store.s(user, "city"))));
        assertEquals("FI", Store.s(user, "countryIsoCode"));
        assertEquals("Dora Maria", Store.s(user, "firstName"));
        assertEquals("Details", Store.s(user, "lastName"));
        host.command("tap", "profile_image_button");
        host.command("tap", "Choose from gallery");
        pickFromGallery();
        // Both presence and non-null are checked, because the key can exist while holding JSON
        // null.
        assertTrue(waitFor(() -> user.has("imageFilename") && !user.get("imageFilename").isJsonNull()));
        // the details page and the profile beneath it show the new photo, not the avatar shape
        assertTrue(waitFor(() -> java.util.stream.IntStream.of(com.application.hunting.R.id.icon_image_view, com.application.hunting.R.id.feedProfileImage)
                .mapToObj(id -> ((android.widget.ImageView) host.current().findViewById(id)).getDrawable())
                .allMatch(d -> d != null && !(d instanceof android.graphics.drawable.GradientDrawable))));
    }

    @Test
    public void anEmailOfAnotherAccountIsRefused() throws Exception {
        JsonObject user = com.application.hunting.activities.LoginScreenTest.newUser("mail@example.com", "mail123");
        openPersonalDetails("mail@example.com", "mail123");
        host.command("tap", "email_value_button");
        // OK dismisses the dialog that the email button opens before the address field text_view
        // can be typed into.
        host.command("tap", "OK");
        host.command("type", "text_view", "carl@example.com");
        // Carl's address belongs to another account, so after the settled update the stored email
        // is unchanged.
        host.command("tap", "Update");
        assertEquals("mail@example.com", Store.s(user, "email"));
        host.command("tap", "email_value_button");
        host.command("tap", "OK");
        host.command("type", "text_view", "mail2@example.com");
        host.command("tap", "Update");
        // A free address is saved in the background, hence the wait.
        assertTrue(waitFor(() -> "mail2@example.com".equals(Store.s(user, "email"))));
    }
}
