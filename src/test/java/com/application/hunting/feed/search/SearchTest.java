package com.application.hunting.feed.search;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.application.hunting.R;
import com.application.hunting.feed.profile.LoggedIn;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends LoggedIn {

    private void search(String text) throws Exception {
        host.command("tap", "open_search_image_button");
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

    /** A view in the header of the open profile of the named hunter. */
    private View inProfileOf(String name, int id) {
        View header = profileName(host.current().getWindow().getDecorView(), name);
        while (header.findViewById(id) == null) {
            header = (View) header.getParent();
        }
        return header.findViewById(id);
    }

    private static View profileName(View view, String name) {
        if (view.getId() == R.id.feedProfileFullname && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = profileName(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void reportsAHunterFromTheirProfile() throws Exception {
        enter("olle@example.com", "olle123");
        search("Bertil");
        screenWith("Bertil Berg");
        host.command("tap", "Bertil Berg");
        screenWith("feedProfileFullname TextView \"Bertil Berg\"");
        inProfileOf("Bertil Berg", R.id.profileOptionsImageView).performClick();
        host.settle();
        tapRow(RuntimeEnvironment.getApplication().getString(R.string.report_user));
        String screen = screenWith("reasons_recycler_view");
        RecyclerView reasons = host.current().findViewById(R.id.reasons_recycler_view);
        assertTrue(screen, reasons != null && reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        assertTrue(waitFor(() -> !server.store.where("abuseReports", r -> r.get("targetId").getAsLong() == 2
                && r.get("reporterId").getAsLong() == 5).isEmpty()));
    }

    @Test
    public void opensAGroupFeedFromTheSearch() throws Exception {
        enter("olle@example.com", "olle123");
        host.command("tap", "open_search_image_button");
        host.command("tap", "groups_radio_button");
        String screen = screenWith("Moose hunters");
        host.command("tap", "Moose hunters");
        screen = screenWith("groupHeaderLayout");
        assertTrue(screen, screen.contains("groupNameTextView TextView \"Moose hunters\""));
        assertTrue(screen, screenWith("Any tips for moose calling?").contains("Any tips for moose calling?"));
    }
}
