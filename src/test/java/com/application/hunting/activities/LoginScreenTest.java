/*
 * Covers the login screen's paths: password and Facebook login, guest codes, the team picker,
 * sign-up, hunting-mode permissions, help pages, translation retry and the rate prompt. Static
 * helpers insert users, premium teams and guest codes straight into the test server's store under
 * its lock, then the tests drive the UI through host commands. Results are checked against the
 * current activity, the stored rows and sessions, and the app's preferences.
 */
package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.application.hunting.R;
import com.application.hunting.host.AppHost;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPreferences;
import app.permissions.BackgroundLocationPermission;
import app.error.model.RetrofitErrorHolder;
import com.application.hunting.EasyhuntApp;
import retrofit.RetrofitError;
import standin.Store;

public class LoginScreenTest extends RunningApp {

    /**
     * System.nanoTime() in the local part makes each call's address differ within a run, so tests
     * never clash on an existing account.
     */
    public static String unique(String name) {
        return name + System.nanoTime() + "@example.com";
    }

    /**
     * Stores a user whose username and e-mail are the same, with no memberships, and returns the
     * stored object for later addMember calls.
     */
    public static JsonObject newUser(String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("username", email);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("firstName", "Test");
        user.addProperty("lastName", "User");
        user.add("memberships", new JsonArray());
        synchronized (server.store) {
            return server.store.insert("users", user);
        }
    }

    /**
     * Stores a team with a BASIC member status and then calls makePremium on its id. The new id is
     * returned for memberships and guest codes.
     */
    public static long newPremiumTeam(String name) {
        JsonObject team = new JsonObject();
        team.addProperty("name", name);
        team.addProperty("countryIsoCode", "SE");
        team.addProperty("memberStatus", "BASIC");
        team.addProperty("whoCanAnswerInCalendar", "EVERYBODY");
        long id;
        synchronized (server.store) {
            // Store.l reads the id field the store assigned on insert.
            id = Store.l(server.store.insert("teams", team), "id");
        }
        server.makePremium(id);
        return id;
    }

    private String newGuestCode(long teamId) {
        // For a non-negative nanoTime the remainder runs 0 to 899999, so adding 100000 gives six
        // digits. A remainder of 23456 gives "123456".
        String digits = String.valueOf(100000 + (System.nanoTime() / 1000) % 900000);
        JsonObject code = new JsonObject();
        code.addProperty("code", digits);
        code.addProperty("teamId", teamId);
        // The code is valid from now for one hour (3,600,000 ms), with nobody joined yet.
        code.addProperty("startDate", Store.now());
        code.addProperty("endDate", Store.now() + 3600_000L);
        code.add("joined", new JsonArray());
        synchronized (server.store) {
            server.store.insert("guestCodes", code);
        }
        return digits;
    }

    private void typeGuestCode(String code) throws Exception {
        // The form has one box per digit, named digit_1_edit_text to digit_6_edit_text. Character
        // i goes into box i+1.
        for (int i = 0; i < 6; i++) {
            host.command("type", "digit_" + (i + 1) + "_edit_text", code.substring(i, i + 1));
        }
    }

    @Test
    public void loginNeedsBothFields() throws Exception {
        // Only the username is typed, so the button stays disabled.
        host.command("type", "loginUsernameEditText", "admin@example.com");
        assertFalse(host.current().findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void storedLoginLogsInAgainOnStart() throws Exception {
        logIn("carl@example.com", "carl123");
        assertEquals(FeedActivity.class, host.current().getClass());
        host.current().finish();
        host.settle();

        // A second host is started with its output discarded. Finishing the first activity above
        // ends the session's screen, but the stored login should still bring this start straight
        // to the feed.
        AppHost again = new AppHost(new PrintStream(new ByteArrayOutputStream(), true));
        again.launch();
        assertEquals(FeedActivity.class, again.current().getClass());
    }

    @Test
    public void facebookTokenLogsInTheLinkedAccount() throws Exception {
        // Backing out of the first Facebook attempt must leave the app on the login screen before
        // the real token is sent.
        host.command("tap", "fb_login_button");
        host.command("back");
        assertEquals(LoginActivity.class, host.current().getClass());
        host.command("tap", "fb_login_button");
        host.command("facebook", "fb-admin-token");
        assertEquals(FeedActivity.class, host.current().getClass());
    }

    @Test
    public void facebookTokenOfNoAccountStaysOnLogin() throws Exception {
        host.command("tap", "fb_login_button");
        host.command("facebook", "fb-unknown-token");
        assertEquals(LoginActivity.class, host.current().getClass());
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.error_social_account_not_connected_exception_message)));
    }

    /**
     * Opens the guest-code flow, enters the code and the guest's name and e-mail, then submits.
     */
    private void logInWithGuestCode(String code, String email) throws Exception {
        host.command("tap", "loginWithGuestCodeButton");
        host.command("tap", text(R.string.continue_button));
        typeGuestCode(code);
        host.command("type", "first_name_edit_text", "Gus");
        host.command("type", "last_name_edit_text", "Guest");
        host.command("type", "email_edit_text", email);
        host.command("tap", "login_button");
    }

    @Test
    public void guestCodeLogsInAsGuestOfTheTeam() throws Exception {
        String code = newGuestCode(1);
        String email = unique("guest");
        logInWithGuestCode(code, email);

        assertEquals(FeedActivity.class, host.current().getClass());
        JsonObject user = server.store.userByName(email);
        assertTrue(server.store.hasRole(user, 1, "ROLE_GUEST"));
        // The stored login method after a guest login is 2, the value the next test depends on
        // when the app restarts.
        assertEquals(2, AppPreferences.getLoginMethod());
    }

    /** The app replays the stored guest login on its next start, with the same code and e-mail. */
    @Test
    public void guestLogsInAgainAfterARestart() throws Exception {
        logInWithGuestCode(newGuestCode(1), unique("guest"));
        assertEquals(FeedActivity.class, host.current().getClass());

        // close() and launch() end and restart the app, so reaching the feed shows the stored
        // guest login was replayed.
        close();
        launch();
        assertEquals(FeedActivity.class, host.current().getClass());
    }

    @Test
    public void wrongGuestCodeShowsTheError() throws Exception {
        String email = unique("guest");
        // "000000" can never match a code from newGuestCode, whose codes start at 100000.
        logInWithGuestCode("000000", email);

        assertEquals(LoginActivity.class, host.current().getClass());
        // No user is created for the e-mail when the code is rejected.
        assertNull(server.store.userByName(email));
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.error_wrong_guest_code_message)));
    }

    @Test
    public void teamPickerSwitchesToTheChosenTeam() throws Exception {
        String email = unique("two");
        JsonObject user = newUser(email, "pw");
        // With two teams the login stops at the team picker instead of opening the feed.
        server.store.addMember(user, newPremiumTeam("Alpha Team"), "ROLE_ADMIN");
        long beta = newPremiumTeam("Beta Team");
        server.store.addMember(user, beta, "ROLE_MEMBER");

        logIn(email, "pw");
        String screen = screen();

        assertTrue(screen, screen.contains("Beta Team"));
        host.command("tap", "Beta Team");

        assertEquals(FeedActivity.class, host.current().getClass());
        // The chosen team's id is saved under teamIdPref.
        assertEquals(beta, AppPreferences.prefs.getInt("teamIdPref", 0));
    }

    @Test
    public void teamPickerLogoutEndsTheSession() throws Exception {
        String email = unique("two");
        JsonObject user = newUser(email, "pw");
        server.store.addMember(user, newPremiumTeam("Alpha Team"), "ROLE_ADMIN");
        server.store.addMember(user, newPremiumTeam("Beta Team"), "ROLE_MEMBER");

        logIn(email, "pw");
        host.command("tap", text(R.string.logout_button));

        assertEquals(LoginActivity.class, host.current().getClass());
        long uid = Store.l(user, "id");
        // Logging out from the picker removes every server session of this user.
        assertTrue(server.store.sessions.values().stream().noneMatch(s -> s.userId == uid));
    }

    @Test
    public void joinTeamWithGuestCodeFromTheTeamPicker() throws Exception {
        String email = unique("two");
        JsonObject user = newUser(email, "pw");
        server.store.addMember(user, newPremiumTeam("Alpha Team"), "ROLE_ADMIN");
        server.store.addMember(user, newPremiumTeam("Beta Team"), "ROLE_MEMBER");
        long gamma = newPremiumTeam("Gamma Team");
        // The guest code belongs to a third team the user is not yet in.
        String code = newGuestCode(gamma);

        logIn(email, "pw");
        host.command("tap", "connect_via_guest_code");
        typeGuestCode(code);
        host.command("tap", "send_button");

        assertTrue(server.store.hasRole(user, gamma, "ROLE_GUEST"));
        assertEquals(FeedActivity.class, host.current().getClass());
    }

    /**
     * The fields are filled by setting text directly on each input's inner EditText, then settle
     * lets the form react.
     */
    private void fillSignUp(String email) {
        Activity activity = host.current();
        ((EditText) activity.findViewById(R.id.signupFirstnameInputField).findViewById(R.id.signupInputFieldEditText)).setText("Sam");
        ((EditText) activity.findViewById(R.id.signupLastnameInputField).findViewById(R.id.signupInputFieldEditText)).setText("Signup");
        ((EditText) activity.findViewById(R.id.signupEmailInputField).findViewById(R.id.signupInputFieldEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.signupPasswordInputField).findViewById(R.id.signupInputFieldEditText)).setText("secret123");
        host.settle();
    }

    @Test
    public void signUpRegistersTheAccount() throws Exception {
        String email = unique("new");
        host.command("tap", "loginActivitySignupButton");
        fillSignUp(email);
        host.command("tap", "approveCheckBox");
        host.command("tap", "signupFragmentBottomSendButton");

        assertNotNull(server.store.userByName(email));
        String screen = screen();
        assertTrue(screen, screen.contains(email));
    }

    /** A capital I in the e-mail stays an i on a phone set to Turkish, not a dotless one. */
    @Test
    public void signUpOnATurkishPhoneKeepsTheEmail() throws Exception {
        Locale phone = Locale.getDefault();
        // In Turkish, "I".toLowerCase() gives a dotless ı. The test swaps in tr-TR and expects the
        // stored e-mail to match Locale.ROOT lowercasing, e.g. "Inga…" becomes "inga…".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            String email = unique("Inga");
            host.command("tap", "loginActivitySignupButton");
            fillSignUp(email);
            host.command("tap", "approveCheckBox");
            host.command("tap", "signupFragmentBottomSendButton");
            assertEquals(email.toLowerCase(Locale.ROOT), server.store.userByName(email).get("email").getAsString());
        } finally {
            // Restores the phone's locale even when an assertion fails, so later tests run in the
            // usual locale.
            Locale.setDefault(phone);
        }
    }

    @Test
    public void signUpWithoutTheEulaCantBeSent() throws Exception {
        String email = unique("new");
        host.command("tap", "loginActivitySignupButton");
        fillSignUp(email);
        // Without approveCheckBox ticked, tapping send makes host.command throw
        // IllegalStateException, and no user is stored.
        assertThrows(IllegalStateException.class, () -> host.command("tap", "signupFragmentBottomSendButton"));
        assertNull(server.store.userByName(email));
    }

    @Test
    public void huntingModeCheckboxStartsHuntingAfterLogin() throws Exception {
        // All three location permissions are granted first, so ticking the box needs no permission
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        String email = unique("hunter");
        server.store.addMember(newUser(email, "pw"), newPremiumTeam("Hunting Team"), "ROLE_MEMBER");
        host.command("tap", "turnOnHuntingModeCheckBox");
        assertTrue(((LoginActivity) host.current()).turnOnHuntingModeCheckBox.isChecked());
        logIn(email, "pw");
        assertTrue(AppPreferences.prefs.getBoolean("huntingStartedPref", false));
    }

    @Test
    public void huntingModeWithoutPermissionAsksForIt() throws Exception {
        host.command("tap", "turnOnHuntingModeCheckBox");
        // Without the permissions the tick is undone and the required-permission dialog is shown
        // instead.
        assertFalse(((LoginActivity) host.current()).turnOnHuntingModeCheckBox.isChecked());
        assertNotNull(((LoginActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag(BackgroundLocationPermission.requiredDialogTag));
        String screen = screen();
        assertTrue(screen, screen.contains("\"Allow all the time\""));
    }

    @Test
    public void helpAndGuestCodeInfoOpen() throws Exception {
        host.command("tap", "infoButton");
        androidx.fragment.app.Fragment help = ((LoginActivity) host.current()).getSupportFragmentManager().findFragmentByTag("fragment_info_dialog");
        // a sideways swipe turns from the changelog to the help pages
        host.command("drag", "viewPager", "-300", "0");
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) help.getView().findViewById(R.id.viewPager)).getCurrentItem());
        host.command("back");
        host.command("tap", "info_guest_code_button");
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.infobox_guest_code_title1)));
    }

    @Test
    public void forgotCredentialsOpensTheWebPage() throws Exception {
        host.command("tap", "forgotCredentialsText");
        String printed = printed();
        assertTrue(printed, printed.contains("act=android.intent.action.VIEW dat=" + text(R.string.forgot_credentials_url).replaceAll("(//[^/]*/).*", "$1")));
    }

    /** The translation download failed as it does without a network; the user retries once the host answers. */
    @Test
    public void retryLoadsTheTranslationsAndShowsTheForm() throws Exception {
        // A sticky network error for the translation URL is posted, so the login activity shows it
        // when it reads the bus.
        RetrofitError error = RetrofitError.networkError(text(R.string.translation_base_url), new IOException("offline"));
        EasyhuntApp.eventBus.postSticky(new RetrofitErrorHolder(error));
        host.settle();
        LoginActivity login = (LoginActivity) host.current();
        assertEquals(View.VISIBLE, login.translationFailedLayout.getVisibility());
        assertEquals(View.GONE, login.loginLayout.getVisibility());
        // Pressing the error message shows its details, which include the IOException's "offline"
        // text.
        host.command("press", text(R.string.error_network_message));
        String screen = screen();
        assertTrue(screen, screen.contains("offline"));
        host.command("back");

        // After retry the form is shown again and the failure layout is hidden.
        host.command("tap", "tryAgainButton");
        assertEquals(View.VISIBLE, login.loginLayout.getVisibility());
        assertEquals(View.GONE, login.translationFailedLayout.getVisibility());
    }

    @Test
    public void ratePromptAfterAWeekOfUse() throws Exception {
        // The install date is set eight days back (691,200,000 ms) and the launch count to 20
        // before login, so the rate dialog appears on the feed.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
                .putInt("android_rate_launch_times", 20).commit();
        logIn("carl@example.com", "carl123");
        assertEquals(FeedActivity.class, host.current().getClass());
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.dialog_rate_title)));
    }
}
