/*
 * Runs the login screen: it accepts username and password, Facebook, or guest code logins and
 * sends each request through the shared ApiRequests service. It reacts to results delivered as
 * events to its onEventMainThread handlers, which are registered on the app event manager in
 * onResume and unregistered in onPause. After a login result it resets local data, refreshes
 * session data and settles on a team, either directly or through a selection dialog. switchTeam
 * then leads to onLoginSuccessful, which opens FeedActivity and finishes. The form is built only
 * once the translation manager is active, and one lazily created ProgressDialog is shared by all
 * flows.
 */
package com.application.hunting.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.dialogs.SimpleFragmentDialog;
import com.application.hunting.events.login.LoginWithGuestCodeEvent$LogIn;
import com.application.hunting.fragments.login.LoginWithGuestCodeFragment;
import com.application.hunting.login.SimpleListDialog;
import com.application.hunting.login.adapters.SelectTeamAdapter;
import com.application.hunting.login.adapters.SelectTeamItem;
import com.application.hunting.network.error.EHAPIErrorType;
import com.application.hunting.network.model.Login$Response;
import com.application.hunting.timers.SendPositionToServerService;
import com.application.hunting.ui.map.menu_forms.ConnectWithGuestCodeFragment;
import com.application.hunting.utils.ui.DialogUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import app.listeners.ForgotCredentialsClickListener;
import app.listeners.LoginButtonClickListener;
import app.listeners.LoginDialogDismissListener;
import app.listeners.LoginErrorCallback;
import app.listeners.LoginGuestCodeInfoClickListener;
import app.listeners.LoginHuntingModeListener;
import app.listeners.LoginInfoDialogClickListener;
import app.listeners.LoginReportIssueClickListener;
import app.listeners.LoginRetryClickListener;
import app.listeners.LoginSecondaryClickListener;
import app.listeners.LoginSignUpClickListener;
import app.listeners.PasswordEditorActionListener;
import app.listeners.PasswordFocusListener;
import app.listeners.PasswordTextWatcher;
import app.listeners.UsernameTextWatcher;
import app.dao.DaoAccess;
import app.hunting.map.LayoutFragmentBase;
import api.callback.ApiRequests;
import api.callback.GuestLoginCallback;
import api.callback.LoginCallback;
import api.callback.TeamLoginCallback;
import api.callback.ListCacheCallback;
import app.hunting.payload.LoginRequest;
import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationManager;
import app.translation.ui.TranslationState;
import app.core.AppPreferences;
import app.error.model.ErrorCode;
import app.error.model.ErrorLog;
import app.error.model.RetrofitErrorHolder;
import app.errors.ApiErrorHolder;
import app.hunting.common.events.navigation.BackPressedEvent;
import app.zenvodor.ShowGuestCodeEvent;
import app.hunting.core.events.login.ConnectViaGuestCodeEvent;
import app.auth.model.LoginResult;
import app.payload.message.MessageMarker;
import app.payload.TextPayload;
import app.model.team.TeamWrapper;
import app.hunting.payload.UserProfile;
import app.hunting.payload.guest.UserDetails;
import app.di.AppComponent;
import app.analytics.screen.ActivityTracker;
import app.permissions.BackgroundLocationPermission;
import app.hunting.ui.support.NotificationHelper;
import app.notification.fcm.FcmNotifier;
import app.image.util.ShareUtils;
import app.utils.AppUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import hotchemi.android.rate.AppRate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_login)
public class LoginActivity extends RoboXFragmentActivity implements TranslationHolder {
    /**
     * Dialog tags are looked up in the fragment manager before showing, so a dialog that already
     * exists is reused or skipped rather than stacked twice.
     */
    public static final String SUPPORT_DIALOG_TAG = SimpleFragmentDialog.TAG4 + ":Support";
    public static final String SELECT_TEAM_DIALOG_TAG = SimpleListDialog.TAG5 + ":SelectTeam";

    @InjectView(R.id.loginUsernameEditText)
    public EditText usernameEditText;

    @InjectView(R.id.loginPasswordEditText)
    public EditText passwordEditText;

    @InjectView(R.id.loginButton)
    public Button loginButton;

    @InjectView(R.id.fb_login_button)
    public Button fbLoginButton;

    @InjectView(R.id.loginLayout)
    public ViewGroup loginLayout;

    @InjectView(R.id.translationFailedLayout)
    public ViewGroup translationFailedLayout;

    @InjectView(R.id.tryAgainButton)
    public Button tryAgainButton;

    @InjectView(R.id.forgotCredentialsText)
    public TextView forgotCredentialsText;

    @InjectView(R.id.infoButton)
    public ImageButton infoButton;

    @InjectView(R.id.info_guest_code_button)
    public ImageButton infoGuestCodeButton;

    @InjectView(R.id.reportButton)
    public ImageButton reportButton;

    @InjectView(R.id.loginActivitySignupButton)
    public Button signupButton;

    @InjectView (R.id.loginAppVersion)
    public TextView loginAppVersion;

    @InjectView (R.id.loginWithGuestCodeButton)
    public Button loginWithGuestCodeButton;

    @InjectView (R.id.loadingView)
    public RelativeLayout loadingView;

    /**
     * Holds the values of the last performLogin call: the username trimmed and lower-cased, the
     * password as typed.
     */
    public String username = null;
    public String password = null;
    /**
     * Created only by showProgress and set back to null by hideProgressDialog, so a non-null value
     * means the dialog is up and showProgress will not open a second one.
     */
    public ProgressDialog progressDialog;
    /**
     * Receives Facebook login results that onActivityResult forwards to it.
     */
    public CallbackManager callbackManager;
    /**
     * Static, so it is shared by every instance; it is set in onCreate and never reset in this
     * class.
     */
    public static boolean activityCreated = false;
    /**
     * Built on the first TextPayload event and reused after that; only its title and message
     * change per event.
     */
    public AlertDialog.Builder signupDialogBuilder = null;

    /**
     * Stays true until the first onResume; the ErrorCode and ErrorLog handlers dispatch the
     * activity tracker only after that.
     */
    public boolean firstResume = true;

    /**
     * Returned from getState to satisfy TranslationHolder.
     */
    public TranslationState eventBus = new TranslationState();
    public TranslationManager translationManager;

    @InjectView (R.id.turnOnHuntingModeCheckBox)
    public CheckBox turnOnHuntingModeCheckBox;

    /**
     * The listener of the guest code login in flight; it is flagged cancelled before being
     * replaced or when back is pressed, and null means no such request is pending.
     */
    public ApiRequests.EmptyListener<Login$Response> loginListener;

    /**
     * Creates the guest code fragment with its header hidden.
     *
     * @return fragment instance
     */
    public static Fragment createGuestCodeFragment() {
        // This is used as the factory in onEventMainThread(ConnectViaGuestCodeEvent). The argument hides
        // the fragment's own header inside the dialog.
        final Fragment guestCodeFragment = new ConnectWithGuestCodeFragment();
        // Hide the fragment header
        final Bundle args = new Bundle();
        // With this flag false, the fragment is built without its header, because the surrounding
        // dialog already supplies a title.
        args.putBoolean("SHOW_HEADER_ARG", false);
        guestCodeFragment.setArguments(args);

        return guestCodeFragment;
    }

    public LoginActivity() {
        // Fetched in the constructor so translations are available before onCreate runs.
        translationManager = TranslationManager.getInstance();
    }

    /**
     * The order matters: the Facebook SDK is initialised and the callback manager built before any
     * Facebook call, and the theme is set before super.onCreate inflates the layout with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityCreated = true;
        FacebookSdk.sdkInitialize(this.getApplicationContext());

        callbackManager = new CallbackManagerImpl();
        setTheme(R.style.LoginTheme);
        super.onCreate(savedInstanceState);

        // Copies the last logged-in user to "prevLoggedUserPref" before a new login can replace
        // it.
        final UserProfile lastLoggedUser = AppPreferences.getLoggedUser();
        if (lastLoggedUser != null) {
            AppPreferences.putObject(lastLoggedUser, "prevLoggedUserPref");
        }

        // Position tracking is off while on this screen; only onLoginSuccessful turns it on again,
        // and only when background location is allowed and the hunting mode box is checked.
        SendPositionToServerService.disableTracking();

        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // Passing true makes the callbacks apply to child fragments nested inside other fragments
        // too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
                new LayoutFragmentBase(), true);

        loginAppVersion.setText(EasyhuntApp.getVersionName());

        // OR-ing with the current flags adds the underline without clearing the flags already set.
        forgotCredentialsText.setPaintFlags(forgotCredentialsText.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        usernameEditText.addTextChangedListener(new UsernameTextWatcher(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEditText.setOnEditorActionListener(new PasswordEditorActionListener(this));
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));

        // The button starts disabled; updateLoginButtonState sets it from the contents of both
        // fields.
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        
        fbLoginButton.setOnClickListener(new LoginSecondaryClickListener(this));
        
        forgotCredentialsText.setOnClickListener(new ForgotCredentialsClickListener(this));
        infoButton.setOnClickListener(new LoginInfoDialogClickListener(this));
        reportButton.setOnClickListener(new LoginReportIssueClickListener(this));
        signupButton.setOnClickListener(new LoginSignUpClickListener(this));
        loginWithGuestCodeButton.setOnClickListener((v) -> onLoginWithGuestCode());
        // A long press on the failure layout shows the raw network error held in the sticky
        // RetrofitErrorHolder; returning true consumes the press.
        translationFailedLayout.setOnLongClickListener((v) -> {
            showRetrofitErrorDialog();
            return true;
        });

        tryAgainButton.setOnClickListener(new LoginRetryClickListener(this));
        // Login method 0 is username and password, the type performLogin sends. Saved values are
        // filled in, and focus moves to the password field, then to the login button when a
        // password is also saved.
        if (AppPreferences.getLoginMethod() == 0) {
            final String username = AppPreferences.getUsername();
            final String password = AppPreferences.getPassword();
            if ( username != null && !username.equals("") ) {
                usernameEditText.setText(username);
                usernameEditText.setSelection(usernameEditText.getText().length());
                passwordEditText.requestFocus();
            }
            if ( password != null && !password.equals("") ) {
                passwordEditText.setText(password);
                passwordEditText.setSelection(passwordEditText.getText().length());
                loginButton.requestFocus();
            }
        }

        infoGuestCodeButton.setOnClickListener(new LoginGuestCodeInfoClickListener(this));

        // On the app's first run, the info dialog opens by simulating a click on its button.
        if (EasyhuntApp.isFirstRun()) {
            infoButton.performClick();
        }

        // Without active translations both layouts stay hidden. onResume or a RetrofitErrorHolder
        // event later shows the failure layout, and an ErrorCode or ErrorLog event builds the form
        // through setupLoginScreen.
        if (translationManager.isActive()) {
            setupLoginScreen();
        } else {
            loginLayout.setVisibility(View.GONE);
            translationFailedLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Called from onCreate and again from the ErrorCode and ErrorLog handlers. Each call rebuilds
     * the checkbox, shows the form and may start an automatic login, so repeated calls can send
     * repeated login requests.
     */
    public final void setupLoginScreen() {
        String turnOnHuntingMode = translationManager.getTranslatedString(R.string.text_turn_on_hunting_mode_after_login);
        String huntingModeMenuItem = translationManager.getTranslatedString(R.string.menu_hunting_mode);
        try {
            // Puts the quoted menu name into the text's placeholder; with a text of "Turn on %s"
            // and a menu name of Hunting mode, the result is Turn on "Hunting mode". A format
            // error leaves the raw text.
            turnOnHuntingMode = String.format(turnOnHuntingMode,"\"" + huntingModeMenuItem + "\"");
        }catch(Exception e){
            // Keep the unformatted text if the translation does not fit the format
        }
        turnOnHuntingModeCheckBox.setText(turnOnHuntingMode);
        // The box starts checked exactly when background location permission is already granted.
        if (BackgroundLocationPermission.hasBackgroundLocationPermission()) {
            turnOnHuntingModeCheckBox.setChecked(true);
        }else{
            turnOnHuntingModeCheckBox.setChecked(false);
        }

        turnOnHuntingModeCheckBox.setOnCheckedChangeListener(new LoginHuntingModeListener(this));


        // monitor() records this launch for the rating prompt, which becomes eligible after 7 days
        // from install and 15 launches and comes back after 3 days if postponed.
        AppRate.with(this)
                .setInstallDays(7)
                .setLaunchTimes(15)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(null)
                .monitor();

        loginLayout.setVisibility(View.VISIBLE);
        translationFailedLayout.setVisibility(View.GONE);

        // Automatic re-login for a user still marked as logged in. Method 0 refills the fields and
        // calls performLogin, and method 2 replays the saved guest code event through its handler.
        // Any other method, including 1 (Facebook), does nothing here.
        if (AppPreferences.isLoggedIn()) {
            int loginMethod = AppPreferences.getLoginMethod();

            switch (loginMethod) {
                case 0:
                    usernameEditText.setText(AppPreferences.getUsername());
                    passwordEditText.setText(AppPreferences.getPassword());
                    performLogin();
                    break;
                case 2:
                    LoginWithGuestCodeEvent$LogIn login = AppPreferences.getLoginWithGuestCode();

                    if (login != null) {
                        onEventMainThread(login);
                    }

                    break;
            }
        }
        //in case of api error opens dialog with additional information
        if (getIntent().hasExtra("ErrorTypeExtra")) {
            EHAPIErrorType errorType = (EHAPIErrorType) getIntent().getSerializableExtra("ErrorTypeExtra");
            if (errorType != null) {
                errorType.title();
                errorType.message();
                String errorTitle = errorType.title();
                String errorMessage = errorType.message();
                hideProgressDialog();
                DialogUtils.showMessageDialog(this, errorTitle, errorMessage);
            }
        }
    }

    /**
     * Unregistering here means none of the onEventMainThread handlers run while the activity is
     * paused; events posted meanwhile reach it only if they are sticky.
     */
    @Override
    public void onPause() {
        super.onPause();
        EasyhuntApp.eventManager.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EasyhuntApp.eventManager.register(this);
        firstResume = false;

        // A network error can be posted as a sticky event before this activity registers, so it is
        // checked here to show the retry layout on resume.
        if (!translationManager.isActive()) {
            if (EasyhuntApp.eventManager.getStickyEvent(RetrofitErrorHolder.class) != null) {
                loginLayout.setVisibility(View.GONE);
                translationFailedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only a Facebook request that ended with RESULT_OK goes on; a cancelled or failed Facebook
     * login is ignored here. The result is first handed to the callback manager before the current
     * access token is read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String logMessage = "fb-login: requestCode, resultCode, data \t" + requestCode + "\t" + resultCode
                + "\t" + data;

        super.onActivityResult(requestCode, resultCode, data);

        if (FacebookSdk.isFacebookRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);

            final AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // The token stays null when no access token is present, and a null token is still sent
            // in the request.
            String token = null;
            if (accessToken != null) {
                token = accessToken.getToken();
            }

            showAuthProgress();

            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            // Request type 1 carries the values in the order token, Android ID, app language;
            // LoginCallback gets the same type.
            String[] values = {token, ShareUtils.getAndroidId(), AppPreferences.getAppLanguage()};
            AppPreferences.prepareRequest();
            LoginRequest loginRequest = new LoginRequest(1, values);
            LoginCallback loginCallback = new LoginCallback(apiRequests, loginRequest, 1);
            loginRequest.toString();
            apiRequests.service.login(loginRequest, loginCallback);
        }
    }

    /**
     * While AppUtils reports an active fragment, back does not close the activity.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.hasActiveFragment(this.getSupportFragmentManager())) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Updates the login button state from the entered username and password.
     *
     * @param loginActivity LoginActivity instance
     */
    public static void updateLoginButtonState(LoginActivity loginActivity) {
        // ShareUtils decides the enabled state from the two fields; this static form is there for
        // listener classes that hold the activity.
        ShareUtils.updateButtonState(loginActivity.loginButton, loginActivity.usernameEditText,
                loginActivity.passwordEditText);
    }

    /**
     * Common login onClick proxy
     *
     * @param loginActivity LoginActivity instance
     */
    public static void onLoginClicked(LoginActivity loginActivity) {
        // Static proxy so listener classes holding the activity can start a login.
        loginActivity.performLogin();
    }

    public final void performLogin() {
        this.username = usernameEditText.getText().toString().trim().toLowerCase(Locale.ROOT);
        this.password = passwordEditText.getText().toString();

        // Check if username and/or password is empty
        if (ShareUtils.isNullOrBlank(this.username) || ShareUtils.isNullOrBlank(this.password)) {
            String message = translationManager.getTranslatedString(R.string.error_form_fields_empty_title);
            String action = translationManager.getTranslatedString(R.string.error_form_fields_empty_message);

            hideProgressDialog();
            // Show info dialog
            DialogUtils.showMessageDialog(this, message, action);

            return;
        }

        showAuthProgress();
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        // Request type 0 carries the values in the order username, password, Android ID, app
        // language; the response goes to LoginCallback.
        String[] values = {this.username, this.password, ShareUtils.getAndroidId(), AppPreferences.getAppLanguage()};
        AppPreferences.prepareRequest();
        LoginRequest loginRequest = new LoginRequest(0, values);
        LoginCallback loginCallback = new LoginCallback(apiRequests, loginRequest, 0);
        loginRequest.toString();
        apiRequests.service.login(loginRequest, loginCallback);
    }

    /**
     * Called when the team switch succeeded.
     *
     * @param loginActivity LoginActivity instance
     * @param team          Team instance
     */
    public static void onTeamSwitched(LoginActivity loginActivity, Login$Response.Team team) {
        // The switched team is not used; any successful switch finishes the login in the same way.
        loginActivity.onLoginSuccessful();
    }

    /**
     * Ends every login that selects a team. Tracking starts only with both background location
     * permission and the checked box. It then opens the feed and finishes this activity, so back
     * does not return to the login form.
     */
    public final void onLoginSuccessful() {
        Crouton.cancelAllCroutons();

        Crouton.makeText(this, translationManager.getTranslatedString(R.string.crouton_switch_team_ok), Style.CONFIRM).show();
        if (BackgroundLocationPermission.hasBackgroundLocationPermission()) {
            if (turnOnHuntingModeCheckBox.isChecked()){
                AppPreferences.putBooleanPref("huntingStartedPref", true);
                SendPositionToServerService.enableTracking();
            }
        }

        hideProgressDialog();
        startActivity(new Intent(this, FeedActivity.class));
        finish();
    }

    /**
     * On success the anonymous listener calls onTeamSwitched, which leads to onLoginSuccessful;
     * the request goes through TeamLoginCallback with the same team id.
     */
    public final void switchTeam(int teamId) {
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        ApiRequests.EmptyListener<Login$Response.Team> listener = new ApiRequests.EmptyListener<Login$Response.Team>() {
            @Override
            public void onSuccess(final Login$Response.Team data) {
                onTeamSwitched(LoginActivity.this, data);
            }
        };
        TeamLoginCallback switchTeamCallback = new TeamLoginCallback(apiRequests, listener, teamId);
        apiRequests.service.switchHuntingTeam(teamId, switchTeamCallback);
    }

    public final void showTeamSelection(final Login$Response.Team[] teams)
    {
        // The progress dialog is hidden first so it does not cover the team list, even when this
        // call returns early.
        hideProgressDialog();

        FragmentManager fm = getSupportFragmentManager();
        // After the state is saved, showing a dialog would throw from the fragment transaction, so
        // the selection is skipped.
        if (fm.isStateSaved()) {
            return;
        }

        SimpleListDialog selectTeamDialog = (SimpleListDialog) fm.findFragmentByTag(SELECT_TEAM_DIALOG_TAG);

        if (DialogUtils.isDialogShowing(selectTeamDialog)) {
            return;
        }

        // A dialog kept by the fragment manager under the tag is shown again as it is; only when
        // none exists is a new one built from the teams.
        if (selectTeamDialog == null) {
            String title = translationManager.getTranslatedString(R.string.dialog_select_team_title);
            String cancelBtn = translationManager.getTranslatedString(R.string.logout_button);

            List<SelectTeamItem> teamItems = SelectTeamItem.getListFrom(Arrays.asList(teams));

            SelectTeamAdapter.Builder adapterBuilder = new SelectTeamAdapter.Builder();

            SimpleListDialog<SelectTeamItem> newDialog = new SimpleListDialog<>();
            // The cancel button uses the logout label; its answer goes to
            // SelectTeamDialogCallbacks.onNegativeAnswer, which logs the user out.
            Bundle args = SimpleDialog.createArguments(title, "", "", cancelBtn, -1);
            // The list is stored in the arguments only if its runtime type is Serializable;
            // otherwise the dialog gets no ITEM_LIST entry.
            if (teamItems instanceof Serializable) {
                args.putSerializable("ITEM_LIST", (Serializable) teamItems);
            }
            args.putSerializable("ITEMS_ADAPTER_BUILDER", adapterBuilder);
            newDialog.setArguments(args);
            newDialog.setCallbacks(new SelectTeamDialogCallbacks());

            // Not cancelable, so the user must pick a team or log out.
            newDialog.setCancelable(false);
            selectTeamDialog = newDialog;
        }

        selectTeamDialog.show(fm, SELECT_TEAM_DIALOG_TAG);
    }


    /**
     * onEventMainThread
     * <p>
     * on successful login event
     *
     * @param event LoginResult instance
     */
    public void onEventMainThread(LoginResult event) {
        // Local data is reset and session data is fetched again before a team is chosen, so
        // nothing from a previous user remains. The team and language preferences below are
        // written in every branch, also after finish(), since finish does not end this method.
        ShareUtils.hideKeyboardDelayed(this);

        DaoAccess.resetDatabase();

        NotificationHelper.clearNotificationsOnUserSwitch();

        FcmNotifier.fetchFcmToken();

        EasyhuntApp.apiRequests.refreshUsers();

        ApiRequests sessionManager = ((AppComponent) AppUtils.getInstance()).getSessionManager();
        ListCacheCallback unreadCallback = new ListCacheCallback(sessionManager, null, null);
        sessionManager.service.fetchUnreadSyledorConversationIds(unreadCallback);
        ((AppComponent) AppUtils.getInstance()).getSessionManager().fetchSecrets(null, null);

        Crouton.cancelAllCroutons();
        Crouton.makeText(this, translationManager.getTranslatedString(R.string.crouton_login_ok), Style.CONFIRM).show();

        int userTeamId = event.response.teamId;
        // Stays 0 when the user's team is not in the filtered list, so the first team after
        // sorting is used. With teams of ids 5 and 9 and teamId 9, the loop sets the index to 1.
        int userTeamIndex = 0;

        ArrayList<Login$Response.Team> teams = ShareUtils.filterPremiumTeams(event.response.teams);

        ShareUtils.sortTeams(teams);

        final int teamsLength = teams.size();

        for (Login$Response.Team item : teams) {
            if (item.getId() == userTeamId) {
                userTeamIndex = teams.indexOf(item);
                break;
            }
        }

        // Let the user pick a team if there are several, except for guest code logins
        if (teamsLength > 1) {
            // Guest code logins (method 2) switch straight to the user's own team; other logins
            // with several teams show the selection dialog.
            if (AppPreferences.getLoginMethod() == 2) {
                switchTeam( teams.get(userTeamIndex).getId() );
            } else {
                showTeamSelection( teams.toArray( new Login$Response.Team[teams.size()] ) );
            }
        } else if (teamsLength == 1) {
            switchTeam( teams.get(0).getId() );
        } else {
            // With no premium team, the user goes to the feed with team 0, no premium flag and a
            // guest-role flag taken from the response roles.
            AppPreferences.prefs.edit().putInt("teamIdPref", 0).apply();
            AppPreferences.prefs.edit().putBoolean("userIsPremiumPref", false).apply();
            AppPreferences.prefs.edit().putBoolean("hasGuestRolePref", event.response.roles != null && event.response.roles.contains("ROLE_GUEST")).apply();

            hideProgressDialog();
            startActivity(new Intent(this, FeedActivity.class));
            finish();
        }

        // Stores the unfiltered team list from the response, not the filtered one used above.
        AppPreferences.setTeams(event.response.teams);
        String language = event.response.language;

        // Save language to pref
        AppPreferences.prefs.edit().putString("languagePref", language).apply();
    }

    public void onEventMainThread(TeamWrapper event) {
        // Posted when a team is picked in the selection dialog; the dialog is closed and progress
        // shown before the switch request.
        Login$Response.Team team = event.team;
        DialogUtils.dismissDialog(getSupportFragmentManager(), SELECT_TEAM_DIALOG_TAG);
        showAuthProgress();
        switchTeam(team.getId());
    }

    /**
     * Static, so it holds no reference to the activity; a pick is posted as a TeamWrapper event
     * instead of calling the activity directly.
     */
    public static class SelectTeamDialogCallbacks extends SimpleListDialog.ListDialogCallbacksStub<SelectTeamItem> {
        public SelectTeamDialogCallbacks() {}

        @Override
        public void onItemPicked(SelectTeamItem item) {
            ((AppComponent) AppUtils.getInstance()).getEventBus().post(new TeamWrapper(item.getTeam()));
        }

        @Override
        public void onNegativeAnswer(androidx.appcompat.app.AlertDialog dialog) {
            // The negative button, labelled as logout, closes the dialog and ends the session.
            dialog.dismiss();
            ((AppComponent) AppUtils.getInstance()).getSessionManager().logout(true, null);
        }
    }

    /**
     * A positive answer posts ShowGuestCodeEvent, which onEventMainThread(ShowGuestCodeEvent)
     * turns into the guest code fragment.
     */
    public static class JoinWithGuestCodeWarningCallbacks extends SimpleDialog.DialogCallbacksAdapter implements Serializable {
        public JoinWithGuestCodeWarningCallbacks() {}

        @Override
        public void onPositiveAnswer(androidx.appcompat.app.AlertDialog dialog) {
            ((AppComponent) AppUtils.getInstance()).getEventBus().post(new ShowGuestCodeEvent());
        }
    }

    public void onEventMainThread(LoginWithGuestCodeEvent$LogIn event) {
        // Reached from the guest code form and from setupLoginScreen, which replays the saved
        // event for automatic re-login.
        String guestCode = event.getGuestCode();
        String email = event.getEmail();
        String firstName = event.getFirstName();
        String lastName = event.getLastName();

        //cancel any existing login requests
        if (loginListener != null) {
            // Flags the earlier listener as cancelled before dropping it, so only the newest guest
            // code request is tracked.
            loginListener.cancelled = true;
            loginListener = null;
        }

        String android_id = ShareUtils.getAndroidId();
        String language = AppPreferences.getAppLanguage();

        UserDetails userDetails = new UserDetails(email, firstName, lastName, android_id, language);
        loginListener = new LoginErrorCallback(this);
        // Guest code logins show the inline loading view rather than the progress dialog;
        // hideLoading clears it on back or on an API error.
        loadingView.setVisibility(View.VISIBLE);
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        ApiRequests.EmptyListener<Login$Response> listener = loginListener;
        AppPreferences.prepareRequest();
        GuestLoginCallback guestCodeCallback = new GuestLoginCallback(apiRequests, listener, guestCode, userDetails);
        apiRequests.service.loginWithGuestCode(guestCode, userDetails, guestCodeCallback);
    }

    /**
     * Pairs with the guest code flow: it cancels a pending request, hides loading and pops the
     * back stack entry added in onEventMainThread(ShowGuestCodeEvent).
     */
    public void onEventMainThread(BackPressedEvent event) {
        //cancel any existing login requests
        if (loginListener != null) {
            loginListener.cancelled = true;
            loginListener = null;
        }
        hideLoading();

        getSupportFragmentManager().popBackStackImmediate();

    }

    public void onEventMainThread(ShowGuestCodeEvent event) {
        final String FRAGMENT_TAG = LoginWithGuestCodeFragment.TAG;
        final FragmentManager fm = getSupportFragmentManager();

        // The fragment is reused when the manager already holds one under this tag, and it is
        // added only when not visible.
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new LoginWithGuestCodeFragment();
        }

        // Do not add the fragment again if it's already added
        if (!fragment.isVisible()) {
            // Show fragment
            FragmentTransaction ft = fm.beginTransaction();

            // The four animations are enter, exit, pop enter and pop exit, so it slides up when
            // shown and slides down when popped.
            ft.setCustomAnimations(R.anim.slide_up_from_bottom, R.anim.slide_down_from_top,
                    R.anim.slide_up_from_bottom, R.anim.slide_down_from_top);

            ft.add(R.id.fragmentContainer, fragment, FRAGMENT_TAG);
            // Adding to the back stack lets popBackStackImmediate in the BackPressedEvent handler
            // remove it again.
            ft.addToBackStack( FRAGMENT_TAG);

            ft.commit();
        }

    }

    /**
     * Shows a warning dialog before the guest code form; only its positive answer leads on,
     * through ShowGuestCodeEvent.
     */
    public final void onLoginWithGuestCode() {
        ShareUtils.hideKeyboardDelayed(this);

        FragmentManager fm = this.getSupportFragmentManager();

        // No dialog is shown once state is saved, and an already showing warning is not opened
        // twice.
        if (fm == null || fm.isStateSaved()) {
            return;
        }

        final String tag = SimpleDialog.TAG + ":JoinWithGuestCodeWarning";

        SimpleDialog dialog = ((SimpleDialog) fm.findFragmentByTag(tag));

        if (DialogUtils.isDialogShowing(dialog)) {
            return;
        }

        if (dialog == null) {
            String title = translationManager.getTranslatedString(R.string.questionbox_if_new_user_title);
            String message = translationManager.getTranslatedString(R.string.questionbox_if_new_user_message);

            String positiveText = translationManager.getTranslatedString(R.string.continue_button);
            String negativeText = translationManager.getTranslatedString(R.string.close_button);

            dialog = SimpleDialog.newInstanceWithoutMargin(title, message, positiveText, negativeText,
                    new JoinWithGuestCodeWarningCallbacks());
        }

        dialog.show(fm, tag);
    }

    /**
     * Rebuilds the login form; the activity tracker is dispatched only after the first resume has
     * passed.
     */
    public void onEventMainThread(ErrorCode event) {

        if (!firstResume) {
            ActivityTracker.getInstance().dispatch(this);
        }

        setupLoginScreen();
    }

    /**
     * Same handling as for ErrorCode: dispatch after the first resume, then rebuild the form.
     */
    public void onEventMainThread(ErrorLog event) {

        if (!firstResume) {
            ActivityTracker.getInstance().dispatch(this);
        }

        setupLoginScreen();
    }

    /**
     * A network error swaps the form for the retry layout; a long press there shows its details.
     */
    public void onEventMainThread(RetrofitErrorHolder errorHolder) {
        loginLayout.setVisibility(View.GONE);
        translationFailedLayout.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(ConnectViaGuestCodeEvent event) {
        // The dialog opens only when no fragment with this tag exists; its content is built by
        // createGuestCodeFragment.
        if (getSupportFragmentManager().findFragmentByTag(ConnectWithGuestCodeFragment.TAG) == null) {
            SimpleFragmentDialog.newFragmentInstance(LoginActivity::createGuestCodeFragment, translationManager.getTranslatedString(R.string.menu_join_team))
                    .show(getSupportFragmentManager(), ConnectWithGuestCodeFragment.TAG);
        }
    }

    @Override
    public TranslationState getState() {
        return eventBus;
    }

    // FACEBOOK
    public static void loginWithFacebook(LoginActivity activity) {
        // Only public_profile is requested; the outcome comes back through onActivityResult, which
        // sends the login request.
        String profileMessage = "fb-login: profile " + Profile.getCurrentProfile();

        LoginManager loginManager = LoginManager.getInstance();
        final List<String> permissionNeeds = Arrays.asList("public_profile");
        loginManager.logInWithReadPermissions(activity, permissionNeeds);
    }

    public final void showAuthProgress() {
        // Shows the shared progress dialog with the translated authentication texts; it does
        // nothing if a dialog already exists.
        showProgress(R.string.authentication_progress_dialog_title, R.string.authentication_progress_dialog_message);
    }

    public void hideProgressDialog() {
        // The field is cleared only after a showing dialog is dismissed; later, showProgress can
        // create a fresh one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public final void showProgress(int titleResId, int messageResId) {
        // When a dialog already exists, the new title and message ids are ignored and the current
        // texts stay.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(translationManager.getTranslatedString(titleResId));
            progressDialog.setMessage(translationManager.getTranslatedString(messageResId));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void onEventMainThread (MessageMarker event) {
        String FRAGMENT_TAG = SUPPORT_DIALOG_TAG;
        // Closes the support dialog, if present, before confirming with a snackbar that the
        // support request was created.
        SimpleFragmentDialog dialog = (SimpleFragmentDialog) this.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (dialog != null) {
            dialog.dismiss();
        }

        ShareUtils.showSnackbar(getWindow().getDecorView().findViewById(android.R.id.content), TranslationManager.getInstance().translateText(getWindow().getDecorView().findViewById(android.R.id.content).getResources().getString(R.string.request_for_support_created)), null, null, 0, null);
    }

    public void onEventMainThread(TextPayload event) {

        // The event text is the e-mail address placed after the first message part.
        String emailCode = event.text;

        if (signupDialogBuilder == null) {
            signupDialogBuilder = new AlertDialog.Builder(this);
            signupDialogBuilder.setCancelable(false);
            // The positive button and non-cancelable setting are set once, on creation; later
            // events change only the title and message.
            signupDialogBuilder.setPositiveButton(translationManager.getTranslatedString(R.string.ok_button), new LoginDialogDismissListener(this));
        }

        signupDialogBuilder.setTitle(translationManager.getTranslatedString(R.string.signup_confirmation_title));

        String part1 = translationManager.getTranslatedString(R.string.signup_confirmation_message_pt1);
        String part2 = translationManager.getTranslatedString(R.string.signup_confirmation_message_pt2);
        String part3 = translationManager.getTranslatedString(R.string.signup_confirmation_message_pt3);

        // Replace \n with newline
        part3 = part3.replace("\\n", System.getProperty("line.separator"));

        // The message reads "pt1 EMAIL. pt2 pt3", with the signed-up e-mail address after the first part.
        signupDialogBuilder.setMessage(String.format("%s %s. %s %s", part1, emailCode, part2, part3));

        AlertDialog dialog = signupDialogBuilder.create();

        dialog.show();

        // Translation runs after show(), once the dialog's views exist.
        translationManager.translateDialog(dialog);
    }

    /**
     * Hides the loading view and shows the API error once translations are available.
     */
    public void onEventMainThread(ApiErrorHolder event) {
        // The loading view is hidden in every case; without active translations no dialog is
        // shown, and any progress dialog stays open.
        hideLoading();

        if (!translationManager.isActive()) {
            return;
        }

        // Internal server errors use the error dialog from DialogUtils; other errors show the
        // title and message from the response.
        if (event.apiError.getErrorType() == EHAPIErrorType.INTERNAL_SERVER_ERROR) {
            hideProgressDialog();
            DialogUtils.showErrorDialog(this.getSupportFragmentManager(), event.apiError);
        } else {
            // Show dialog with error title and message (from the response)
            String errorTitle = event.apiError.getErrorTitle();
            String errorMessage = event.apiError.getErrorMessage();
            hideProgressDialog();
            DialogUtils.showMessageDialog(this, errorTitle, errorMessage);
        }
    }

    public final void showRetrofitErrorDialog() {
        // Reads the sticky RetrofitErrorHolder; without one the message is null and the dialog
        // shows only its title and OK button.
        RetrofitError error = null;
        final String FRAGMENT_TAG = SimpleDialog.TAG + "RetrofitError";
        RetrofitErrorHolder retrofitError = EasyhuntApp.eventManager.getStickyEvent(RetrofitErrorHolder.class);
        if (retrofitError != null) {
            error = retrofitError.retrofitError;
        }

        String message = error != null
                ? String.format("Kind: %s\n\nMessage: %s\n\nResponse: %s", error.getKind(), error.getMessage(), error.getResponse())
                : null;


        String title = "RetrofitError";
        String positiveText = this.getString(android.R.string.ok);

        SimpleDialog.newInstance(title, message, positiveText, "", -1, null)
                .show(this.getSupportFragmentManager(), FRAGMENT_TAG);
    }
}
