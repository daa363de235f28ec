/*
 * Drives the team calendar of a running app through UI commands and checks the outcome both in the
 * rendered screen text and in the server store's events and invitations. Each test seeds events
 * straight into the store with event(), logs in as one of the seeded users and opens the calendar
 * tab, then taps, types and reads screens. Where a tap by name cannot reach the right view,
 * helpers walk the fragment and view trees instead: tapDay goes through the month grid, and
 * tapInvitee and answerButton climb from a name label to its row. Writes the test makes to
 * server.store hold the store's lock.
 */
package com.application.hunting.team.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.calendar.event.CalendarMonthFragment;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.team.TeamAppTest;
import com.application.hunting.team.TeamNavigationTabs;
import com.application.hunting.utils.EHDateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.joda.time.DateTime;
import org.junit.Test;
import standin.Store;

public class CalendarTest extends TeamAppTest {
    /**
     * Next invitation id handed out by event(). It is static, so ids keep rising across every test
     * of the run instead of restarting with each test instance.
     */
    private static long invitationIds = 900000;

    @Test
    public void browseMonthsAndDays() throws Exception {
        // The 15th of next month at 10:00. Every month has a 15th, so tapDay(15) finds it after
        // exactly one tap on the right arrow.
        DateTime next = DateTime.now().plusMonths(1).withDayOfMonth(15).withTime(10, 0, 0, 0);
        event(1, "Next month drive", next);
        // Today's event gives the first screen, which opens on the current day, a known title to
        // wait for.
        event(1, "Today's drive", DateTime.now().withTime(10, 0, 0, 0));
        openCalendar("carl@example.com", "carl123");
        String first = screenWith("Today's drive");
        assertTrue(first, shows(first, "eventTitleTextView", "Today's drive"));
        // Moves the grid one month forward. tapDay only matches cells of the month the grid shows,
        // so without this step day 15 would select the current month.
        host.command("tap", "calendar_right_arrow");
        tapDay(15);
        String screen = screenWith("Next month drive");
        assertTrue(screen, shows(screen, "eventTitleTextView", "Next month drive"));
        assertTrue(screen, shows(screen, "txtSelectedDate", next.toString("yyyy-MM-dd")));
        // The today button must bring back both the current date in the label and today's event in
        // the list.
        host.command("tap", "todayButton");
        screen = screenWith("Today's drive");
        assertTrue(screen, shows(screen, "txtSelectedDate", DateTime.now().toString("yyyy-MM-dd")));
        assertTrue(screen, shows(screen, "eventTitleTextView", "Today's drive"));
    }

    @Test
    public void basicTeamsGetTheHintAndNoEvents() throws Exception {
        JsonObject team = newTeam("Basic Hunters");
        // The team is marked BASIC. The tab should then show only the premium hint, even though an
        // event of this team is seeded below.
        team.addProperty("memberStatus", "BASIC");
        newUser("basic@example.com", "basic123", Store.l(team, "id"));
        event(Store.l(team, "id"), "Hidden drive", DateTime.now().withTime(10, 0, 0, 0));
        logIn("basic@example.com", "basic123");
        waitFor(FeedActivity.class);
        host.command("tap", "teamTabButton");
        selectTab(TeamNavigationTabs.CALENDAR);
        String screen = screen();
        assertTrue(screen, screen.contains("The calendar is available for premium teams only."));
        assertFalse(screen, screen.contains("Hidden drive"));
    }

    @Test
    public void createEventInvitesEachMemberTheirWay() throws Exception {
        long teamId = Store.l(newTeam("Boar Hunters"), "id");
        newUser("boss@example.com", "boss123", teamId);
        JsonObject texter = newUser("texter@example.com", "texter123");
        JsonObject mailer = newUser("mailer@example.com", "mailer123");
        JsonObject visitor = newUser("visitor@example.com", "visitor123");
        // Three more members with different roles. The expected sending types checked below are
        // SMS for texter, who gets a mobile number before being added, EMAIL for mailer and NOSEND
        // for the ROLE_GUEST visitor.
        synchronized (server.store) {
            texter.addProperty("mobile", "+46700000009");
            server.store.addMember(texter, teamId, "ROLE_USER");
            server.store.addMember(mailer, teamId, "ROLE_USER");
            server.store.addMember(visitor, teamId, "ROLE_GUEST");
        }
        logIn("boss@example.com", "boss123");
        waitFor(FeedActivity.class);
        host.command("tap", "teamTabButton");
        selectTab(TeamNavigationTabs.CALENDAR);
        host.command("tap", "createEventButton");
        // Saving with an empty title must fail first and show the field error. The title is only
        // typed afterwards.
        host.command("tap", "action_save");
        assertTrue(shows(screen(), "error_event_title_text_view", "This field cannot be empty."));
        host.command("type", "event_title_edit_text", "Boar watch");
        for (String date : new String[] {"start_date_edit_text", "end_date_edit_text"}) {
            // the picker's day, over the calendar's own day of that number
            host.command("tap", date);
            host.command("tap", "22");
            host.command("tap", text(R.string.ok_button));
        }
        // Each invitee gets a different box: the assertions below expect button_1 to yield SMS,
        // button_2 EMAIL and button_3 NOSEND.
        tapInvitee("Test texter", R.id.button_1);
        tapInvitee("Test mailer", R.id.button_2);
        tapInvitee("Test visitor", R.id.button_3);
        host.command("tap", "action_save");
        // get(0) throws if the save never reached the store, so a failed save shows up here.
        JsonObject saved = server.store.where("events", e -> "Boar watch".equals(Store.s(e, "title"))).get(0);
        JsonArray invitations = saved.getAsJsonArray("invitations");
        assertEquals(3, invitations.size());
        // start is stored in epoch seconds, as event() also writes it. It is multiplied back to
        // milliseconds and read in EHDateUtils.serverTimeZone to recover the day set in the
        // picker.
        assertEquals(22, new DateTime(Store.l(saved, "start") * 1000, EHDateUtils.serverTimeZone).getDayOfMonth());
        assertEquals("SMS", sending(invitations, Store.l(texter, "id")));
        assertEquals("EMAIL", sending(invitations, Store.l(mailer, "id")));
        assertEquals("NOSEND", sending(invitations, Store.l(visitor, "id")));
        assertNull("the editor closes once saved", fragment(EditCalendarEventFragment.TAG));
        String screen = screen();
        // the new event is listed under its own day, not under the day selected before
        assertTrue(screen, DateTime.now().getDayOfMonth() == 22 || !shows(screen, "eventTitleTextView", "Boar watch"));
        tapDay(22);
        assertTrue(shows(screenWith("Boar watch"), "eventTitleTextView", "Boar watch"));
    }

    @Test
    public void editAnEventFromItsMenu() throws Exception {
        // User 2 gets one SMS invitation. The edit must keep it as SMS, as checked below.
        JsonObject event = event(1, "Draft drive", DateTime.now().withTime(10, 0, 0, 0), 2);
        openCalendar("admin@example.com", "admin123");
        screenWith("Draft drive");
        host.command("tap", "Draft drive");
        host.command("tap", "action_edit");
        host.command("wait", "Bertil Berg");
        host.command("type", "event_title_edit_text", "Final drive");
        // The clear button is scrolled to before tapping. Clearing the end date must leave end
        // null in the stored event.
        scrollAndTap("clear_end_date_button");
        host.command("tap", "action_save");
        // These assertions read the object that event() got back from insert, so they see the edit
        // only if the store updates that object in place.
        assertEquals("Final drive", Store.s(event, "title"));
        assertNull(Store.s(event, "end"));
        assertEquals("SMS", sending(event.getAsJsonArray("invitations"), 2));
        assertNull("the editor closes once saved", fragment(EditCalendarEventFragment.TAG));
    }

    @Test
    public void answerAndCommentAnInvitation() throws Exception {
        JsonObject event = event(1, "Duck pass", DateTime.now().withTime(10, 0, 0, 0), 3);
        openCalendar("carl@example.com", "carl123");
        screenWith("Duck pass");
        host.command("tap", "Duck pass");
        host.command("tap", "answerButton");
        host.command("tap", "Attending");
        // The event was seeded with a single invitee, so index 0 is that invitation.
        JsonObject invitation = event.getAsJsonArray("invitations").get(0).getAsJsonObject();
        until(() -> "YES".equals(Store.s(invitation, "answer")));
        host.command("type", "commentEditText", "I bring the dog");
        host.command("tap", "saveButton");
        until(() -> "I bring the dog".equals(Store.s(invitation, "comment")));
        // Saving the comment must not reset the answer given before it.
        assertEquals("YES", Store.s(invitation, "answer"));
    }

    @Test
    public void deleteAnEvent() throws Exception {
        JsonObject event = event(1, "Cancelled drive", DateTime.now().withTime(10, 0, 0, 0), 1);
        openCalendar("admin@example.com", "admin123");
        screenWith("Cancelled drive");
        host.command("tap", "Cancelled drive");
        host.command("tap", "action_delete");
        host.command("tap", "Yes");
        // find yields null once the event has left the store.
        assertNull(server.store.find("events", Store.l(event, "id")));
        String screen = screen();
        assertFalse(screen, shows(screen, "eventTitleTextView", "Cancelled drive"));
        // The event screen's tag carries the event id, so the lookup targets this event's screen.
        // null means it was removed.
        assertNull("the event screen closes once deleted", fragment(CalendarEventFragment.TAG + ":calendarEvent:" + Store.l(event, "id")));
    }

    @Test
    public void guestsCanNeitherCreateNorEditNorDelete() throws Exception {
        event(1, "Guest drive", DateTime.now().withTime(10, 0, 0, 0), 4);
        openCalendar("gustav@example.com", "gustav123");
        String screen = screenWith("Guest drive");
        // contains on the bare id catches the create button under any widget class, not only
        // TextView or EditText.
        assertFalse(screen, screen.contains("createEventButton"));
        host.command("tap", "Guest drive");
        screen = screen();
        assertTrue(screen, shows(screen, "userFullNameTextView", "Gustav Guest"));
        assertFalse(screen, screen.contains("action_delete"));
        assertFalse(screen, screen.contains("action_edit"));
    }

    @Test
    public void onlyTheInviteeAnswersWhereTheTeamSaysSo() throws Exception {
        JsonObject team = newTeam("Person Hunters");
        // With PERSON, only the invitee's own row may be answered. The enabled check below expects
        // the logged-in user's button on and the other's off.
        team.addProperty("whoCanAnswerInCalendar", "PERSON");
        JsonObject me = newUser("self@example.com", "self123", Store.l(team, "id"));
        JsonObject other = newUser("other@example.com", "other123", Store.l(team, "id"));
        event(Store.l(team, "id"), "Own answers", DateTime.now().withTime(10, 0, 0, 0), Store.l(me, "id"), Store.l(other, "id"));
        logIn("self@example.com", "self123");
        waitFor(FeedActivity.class);
        host.command("tap", "teamTabButton");
        selectTab(TeamNavigationTabs.CALENDAR);
        screenWith("Own answers");
        host.command("tap", "Own answers");
        assertTrue(answerButton("Test self").isEnabled());
        assertFalse(answerButton("Test other").isEnabled());
    }

    /** The app's activities end as a phone ends them: destroying the calendar's month grid must not throw. */
    @Test
    public void closingTheAppWithTheCalendarLoaded() throws Exception {
        openCalendar("carl@example.com", "carl123");
        screenWith("calendarUIContainer");
        // Finishing the current activity and settling must leave no current activity behind.
        host.current().finish();
        host.settle();
        assertNull(host.current());
    }

    private void openCalendar(String user, String password) throws Exception {
        openTeamTab(user, password);
        selectTab(TeamNavigationTabs.CALENDAR);
    }

    /** An event of the team on the given day, with one SMS invitation per given user. */
    private static JsonObject event(long teamId, String title, DateTime start, long... invited) {
        JsonObject e = new JsonObject();
        e.addProperty("teamId", teamId);
        e.addProperty("title", title);
        // start, osaDate and end are epoch seconds, with end one hour after start; creatorId is
        // always 1. For example, a start of 1000 seconds gives an end of 4600.
        e.addProperty("start", start.getMillis() / 1000);
        e.addProperty("end", start.getMillis() / 1000 + 3600);
        e.addProperty("osaDate", start.getMillis() / 1000);
        e.addProperty("creatorId", 1);
        JsonArray invitations = new JsonArray();
        for (long userId : invited) {
            JsonObject invitation = new JsonObject();
            invitation.addProperty("id", invitationIds++);
            invitation.addProperty("userId", userId);
            invitation.addProperty("typeSending", "SMS");
            invitations.add(invitation);
        }
        e.add("invitations", invitations);
        // The stored object returned here is what tests keep asserting on after the app has saved.
        synchronized (server.store) {
            return server.store.insert("events", e);
        }
    }

    private static boolean shows(String screen, String id, String text) {
        // Matches a screen entry of the form id, widget class, quoted text, for TextView and
        // EditText only. For example, eventTitleTextView TextView "Today's drive" matches; the
        // same text on a Button does not.
        return screen.contains(id + " TextView \"" + text + "\"") || screen.contains(id + " EditText \"" + text + "\"");
    }

    private Fragment fragment(String tag) {
        // Looks only in the current activity's support fragment manager, not in child managers.
        // The cast fails if the current activity is not a FragmentActivity.
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the given day of the shown month in the month grid. */
    private void tapDay(int day) {
        // Assumes the calendar shows its month view, since uiFragment is cast to
        // CalendarMonthFragment.
        CalendarFragment calendar = calendar(((FragmentActivity) host.current()).getSupportFragmentManager().getFragments());
        CaldroidFragment caldroid = ((CalendarMonthFragment) calendar.uiFragment).calendarView;
        for (DateGridFragment page : caldroid.getFragments()) {
            List<hirondelle.date4j.DateTime> days = page.getGridAdapter().getDatetimeList();
            for (int i = 0; i < days.size(); i++) {
                // Grid rows also hold days of the neighbouring months, so a day number alone could
                // match twice. Only a cell of caldroid's current month counts.
                if (days.get(i).getDay() == day && days.get(i).getMonth() == caldroid.getMonth()) {
                    // Clicks the cell as the grid view would, passing the cell's position as both
                    // position and id.
                    page.getGridView().performItemClick(page.getGridView(), i, i);
                    host.settle();
                    return;
                }
            }
        }
        // Reached when no page holds that day in the shown month, for example day 31 in a 30-day
        // month.
        throw new AssertionError("no day " + day);
    }

    private static CalendarFragment calendar(List<Fragment> fragments) {
        // Depth-first search through each fragment and its child fragment manager. Returns the
        // first CalendarFragment found, or null.
        for (Fragment f : fragments) {
            CalendarFragment found = f instanceof CalendarFragment ? (CalendarFragment) f
                    : calendar(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Ticks one of the SMS / e-mail / no-notice boxes in the invitee's row of the event editor. */
    private void tapInvitee(String name, int box) {
        View row = find(fragment(EditCalendarEventFragment.TAG).getView(), name);
        // Climbs from the name label to the row's root layout, so the box found belongs to this
        // invitee and not to another row with the same ids.
        while (row.getId() != R.id.item_icon_title_buttons_root_layout) {
            row = (View) row.getParent();
        }
        row.findViewById(box).performClick();
        host.settle();
    }

    private View answerButton(String name) {
        View root = host.current().getWindow().getDecorView().findViewById(R.id.calendarInvitationsRecyclerView);
        // The answer button is looked up under the name label's direct parent inside the
        // invitations list, so each name gets its own row's button.
        return ((View) find(root, name).getParent()).findViewById(R.id.answerButton);
    }

    private static String sending(JsonArray invitations, long userId) {
        // Returns the sending type of the first invitation for that user, or null if the user has
        // none.
        for (JsonElement i : invitations) {
            if (Store.l(i.getAsJsonObject(), "userId") == userId) {
                return Store.s(i.getAsJsonObject(), "typeSending");
            }
        }
        return null;
    }

    /** Lets the app's background requests run until the server's state shows their result. */
    private void until(BooleanSupplier done) {
        // At most 20 settle rounds, stopping early once the condition holds. The assertion fails
        // if it still does not hold after the last round.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            host.settle();
        }
        assertTrue(done.getAsBoolean());
    }
}
