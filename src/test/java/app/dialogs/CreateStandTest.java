/*
 * Drives the map's add-object flow to create a stand with a number, a name and the third colour in
 * the spinner. It then reads the stand back from the server's store and checks its fields, and
 * checks that the form has left the screen.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import com.application.hunting.activities.MapActivity;
import com.application.hunting.activities.MapScreen;
import com.google.gson.JsonObject;
import org.junit.Test;

public class CreateStandTest extends MapScreen {

    @Test
    public void addStandWithNameAndColour() throws Exception {
        openMap(true);
        host.command("tap", "add_object_image_button");
        host.command("tap", "Stand");
        host.command("tap", "action_done");
        host.command("type", "editNumber", "7");
        host.command("type", "editName", "South tower");
        // The spinner reference is taken while the create-stand fragment is still open. After Save
        // the form is gone, yet the spinner's items are still needed for the colour check.
        Spinner colours = ((CreateStandFragment) ((MapActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag(CreateStandFragment.TAG9)).iconSpinner;
        host.command("tap", "iconSpinner");
        // "row 3" is the third entry, so its adapter position is 2, which is why the check below
        // reads getItemAtPosition(2).
        host.command("tap", "row 3");
        host.command("tap", "Save");
        // Looks up the saved stand in the stored "stands" rows by its name field.
        JsonObject stand = stored("stands", "name", "South tower");
        assertTrue(stand != null);
        assertEquals("7", stand.get("num").getAsString());
        assertEquals(colours.getItemAtPosition(2), stand.get("color").getAsString());
        assertTrue(stand.has("position"));
        assertFalse(screen().contains("editName"));
    }
}
