/*
 * Publishes posts from the Post tab as bertil, user 2, and checks what reaches the server's store.
 * A text post goes through the description, the options action and the send button on the
 * receivers step. A gallery post feeds an 8 by 6 PNG back as the activity result, turns it once,
 * and decodes the uploaded bytes to check size and colour. A camera post grants permission through
 * the host, hands over a file, and first checks that the rotate screen's label and toolbar are
 * drawn light on a dark background. The options menu is driven by rebuilding it through the
 * activity's panel callbacks.
 */
package com.application.hunting.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.activities.PostFeedActivity;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Publishing a post from the Post tab: text only, or a photo from the gallery or the camera. */
public class PostFeedTest extends RunningApp {

    @Test
    public void postText() throws Exception {
        logIn("bertil@example.com", "bertil123");
        host.command("tap", "postTabButton");
        host.command("tap", "selectPostTypeOnlyTextButton");
        host.command("type", "postDescription", "Fresh snow today");
        option("postFeedAction");
        String screen = screen();
        // The receivers step must show the team label before sending.
        assertTrue(screen, screen.contains(text(com.application.hunting.R.string.post_receivers_team_label)));
        host.command("tap", "send_button");
        List<JsonObject> posts = server.store.where("feeds", f -> "Fresh snow today".equals(f.get("description").getAsString()));
        assertEquals(1, posts.size());
        assertEquals(2, posts.get(0).get("creatorId").getAsLong());
        // The followers option is what the receivers step offers first, and it is sent unchanged.
        assertTrue("the followers are the receivers first offered", posts.get(0).get("availableForFollowers").getAsBoolean());
        // After sending, the app must be back on the feed screen showing the new post.
        assertEquals(FeedActivity.class, host.current().getClass());
        assertTrue(screen().contains("Fresh snow today"));
    }

    @Test
    public void emptyTextCannotBePosted() throws Exception {
        logIn("bertil@example.com", "bertil123");
        host.command("tap", "postTabButton");
        host.command("tap", "selectPostTypeOnlyTextButton");
        host.command("type", "postDescription", "");
        Activity activity = host.current();
        // The menu is built the same way as option() builds it, but the item is only read, since
        // an empty description must leave it disabled.
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertFalse(menu.findItem(com.application.hunting.R.id.postFeedAction).isEnabled());
    }

    @Test
    public void postGalleryPhoto() throws Exception {
        // Gallery picking needs storage access, which is granted on the application's shadow
        // before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("bertil@example.com", "bertil123");
        host.command("tap", "postTabButton");
        host.command("tap", "selectPostTypeGalleryButton");
        Activity post = host.current();
        assertEquals(PostFeedActivity.class, post.getClass());
        Intent picked = new Intent().setData(Uri.fromFile(image("elk.png")));
        // Robolectric matches the result to a request the activity started with an equal intent,
        // so the action and the type must be those the screen used to open the gallery.
        shadowOf(post).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, picked);
        host.settle();
        host.command("tap", "rotateTextView");
        option("rotateContinueAction");
        host.command("type", "postDescription", "Elk at the salt lick");
        option("postFeedAction");
        host.command("tap", "send_button");
        List<JsonObject> posts = server.store.where("feeds", f -> "Elk at the salt lick".equals(f.get("description").getAsString()));
        assertEquals(1, posts.size());
        // the turned picture is posted: 6 wide and 8 high, in the elk's brown
        byte[] posted = server.store.files.get(posts.get(0).get("imageFilename").getAsString()).data;
        Bitmap picture = BitmapFactory.decodeByteArray(posted, 0, posted.length);
        // The source is 8 wide and 6 high, and one quarter turn swaps these to 6 by 8.
        assertEquals(6, picture.getWidth());
        assertEquals(8, picture.getHeight());
        // The fill 0xff806040 has red 0x80. The centre pixel's red must be within 8 of that value.
        assertEquals(0x80, Color.red(picture.getPixel(3, 4)), 8);
    }

    @Test
    public void postCameraPhoto() throws Exception {
        logIn("bertil@example.com", "bertil123");
        host.command("tap", "postTabButton");
        host.command("tap", "selectPostTypeCameraButton");
        host.command("allow");
        host.command("pick", image("shot.png").getPath());
        // "Rotate right" is drawn in white: the rotate screen is dark behind it
        File shot = File.createTempFile("rotate", ".png");
        host.command("shot", shot.getPath());
        View text = host.current().findViewById(com.application.hunting.R.id.rotateTextView);
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // Samples, in screen coordinates, the pixel 2 in from the label's right edge and 2 below
        // its top. Its red must be under 0x40, that is dark.
        assertTrue(Color.red(BitmapFactory.decodeFile(shot.getPath()).getPixel(at[0] + text.getWidth() - 2, at[1] + 2)) < 0x40);
        // the dark toolbar draws its title and Continue light
        PostFeedActivity post = (PostFeedActivity) host.current();
        // The toolbar's title view is found by its text, and the Continue action by its id.
        assertEquals(Color.WHITE, ((TextView) find(post.toolbar, "Easyhunt")).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) post.findViewById(com.application.hunting.R.id.rotateContinueAction)).getCurrentTextColor());
        option("rotateContinueAction");
        host.command("type", "postDescription", "Dawn at the stand");
        option("postFeedAction");
        host.command("tap", "send_button");
        List<JsonObject> posts = server.store.where("feeds", f -> "Dawn at the stand".equals(f.get("description").getAsString()));
        assertEquals(1, posts.size());
        // A camera post must carry an uploaded picture's file name.
        assertNotNull(posts.get(0).get("imageFilename"));
    }

    /** A small real picture, as the gallery would hand it over. */
    private static File image(String name) throws Exception {
        // Written to the app's cache directory, so the app can read it back through a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A single-colour 8 by 6 bitmap, so any pixel shows the colour after a rotation.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff806040);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks an item of the screen's options menu, as the menu key and a tap would. */
    private void option(String id) {
        Activity activity = host.current();
        // The menu is rebuilt through the activity's create and prepare callbacks, so each item
        // carries the enabled state the activity gives it.
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = menu.findItem(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        assertNotNull("no menu item " + id, item);
        assertTrue(id + " is enabled", item.isEnabled());
        // Selected only after the checks that the item exists and is enabled, then settled so the
        // action's work has run.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        host.settle();
    }
}
