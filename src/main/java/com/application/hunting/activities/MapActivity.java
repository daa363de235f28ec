package com.application.hunting.activities;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHChatMessage;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dialogs.HelpDialog;
import com.application.hunting.dialogs.SearchOnMapDialog;
import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.dialogs.SimpleFragmentDialog;
import com.application.hunting.syledor.ConversationItemReadersFragment;
import com.application.hunting.syledor.ConversationParticipantsFragment;
import com.application.hunting.syledor.SyledorInfoFragment;
import com.application.hunting.syledor.SyledorUserListPresenter;
import com.application.hunting.events.map.MapEvent$NewMapObjectMoved;
import com.application.hunting.events.map.SymbolEvent;
import com.application.hunting.firebase.messaging.CloudMessageData;
import com.application.hunting.map.MapType;
import com.application.hunting.map.dialogs.FinishHuntingDialogHelper$FinishHuntingDialogCallback;
import com.application.hunting.map.dialogs.StartHuntingDialogHelper$StartHuntingDialogCallback;
import com.application.hunting.map.dialogs.StartHuntingWarningHelper$StartHuntingWarningCallback;
import com.application.hunting.map.move_object.MoveObjectFragment;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.error.EHAPIErrorType;
import com.application.hunting.network.model.Login;
import com.application.hunting.network.model.UserPosition$HunterRole;
import com.application.hunting.team.members.UserDetailsFragment;
import com.application.hunting.team.members.UserDetailsPresenter;
import com.application.hunting.team.reports.HuntingReportListPresenter;
import com.application.hunting.timers.SendPositionToServerService;
import com.application.hunting.translation.Language;
import com.application.hunting.ui.ActiveMenuFragment;
import com.application.hunting.ui.map.menu_forms.AppSettingsFragment;
import com.application.hunting.ui.map.menu_forms.ConnectWithGuestCodeFragment;
import com.application.hunting.ui.map.menu_forms.ETrackerListFragment;
import com.application.hunting.ui.map.menu_forms.LanguageFragment;
import com.application.hunting.ui.map.menu_forms.MapSettingsFragment;
import com.application.hunting.ui.map.menu_forms.RoleFragment;
import com.application.hunting.ui.map.menu_forms.SupportFragment;
import com.application.hunting.ui.map.menu_forms.SwitchTeamFragment;
import com.application.hunting.ui.map.menu_forms.TracesFragment;
import com.application.hunting.utils.ui.DialogUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.DatabaseSyncCallback;
import api.callback.LocationPostNotifyCallback;
import api.callback.TeamLoginCallback;
import app.hunting.payload.UpdateNotice;
import app.hunting.payload.UserPositionRequest;
import app.dao.DaoAccess;
import app.di.AppComponent;
import app.dialogs.ChatDialog;
import app.dialogs.IdHolder;
import app.errors.ApiErrorHolder;
import app.dialogs.LogcatDialogFragment;
import app.dialogs.MapTypeDialog;
import app.hunt.common.dialogs.SystemMessageEvent;
import app.syledor.SyledorInfoMenuFragment;
import app.payload.conversation.ConversationIdPayload;
import app.syledor.SyledorMenuFragment;
import app.syledor.SyledorCreateMenuFragment;
import app.syledor.SyledorUserMenuFragment;
import app.syledor.UserDetailsMenuFragment;
import app.payload.error.ApiErrorWrapper;
import app.payload.error.ErrorTextHolder;
import app.payload.error.IdNamePayload;
import app.map.model.CommentId;
import app.adapters.MapObjectAdapter;
import app.payload.error.ModelHolder;
import app.hunt.common.events.chat.ChatMessagesUpdatedEvent;
import app.payload.error.ApiErrorSignal;
import app.payload.error.ApiErrorNotice;
import app.hunt.common.events.data.DogsChangedEvent;
import app.payload.network.NetworkErrorNotice;
import app.payload.network.NetworkFlag;
import app.hunt.common.events.data.UsersChangedEvent;
import app.payload.message.MessageFlag;
import app.hunt.common.events.syledor.ConversationClosedEvent;
import app.payload.conversation.ParticipantListHolder;
import app.payload.conversation.ReaderListHolder;
import app.hunt.common.events.syledor.OpenUserChatSettingsEvent;
import app.payload.conversation.ConversationHolder;
import app.payload.conversation.ConversationIdHolder;
import app.payload.conversation.MessageDraft;
import app.errors.StringPair;
import app.errors.EmptyMarker;
import app.hunt.common.events.errors.UnhandledRetrofitErrorEvent;
import app.error.model.ErrorReport;
import app.location.LocationPointHolder;
import app.hunt.common.events.map.AddNoteEvent;
import app.hunt.common.events.map.AddStandEvent;
import app.hunt.common.events.map.EraseTracksEvent;
import api.events.map.MapDetailsErrorEvent;
import api.events.map.MapDetailsUpdatedEvent;
import app.location.MapReadyEvent;
import app.location.LocationIndex;
import app.hunt.common.events.map.RefreshMapObjectsEvent;
import app.hunt.common.events.map.StartHuntingRequestEvent;
import app.hunt.common.events.map.TeamDataReloadedEvent;
import app.hunt.common.events.map.UserSavedEvent;
import app.payload.message.SubjectPayload;
import app.hunt.common.events.menu.CloseDrawerEvent;
import app.payload.message.MessageAck;
import app.payload.message.MessageNotice;
import app.payload.message.FragmentHolder;
import app.payload.message.MessageEvent;
import app.hunt.common.events.menu.SnackbarMessageEvent;
import app.payload.message.MessageMarker;
import api.events.users.UsersErrorEvent;
import api.events.users.UsersFetchedEvent;
import app.hunt.common.events.positions.PositionsRefreshEvent;
import app.hunter.HunterRoleHolder;
import api.events.logout.LogoutEvent;
import app.feed.model.FeedIdHolder;
import app.hunting.map.BaseFragment;
import app.hunting.map.HuntingMapFragment;
import app.hunting.map.LayoutFragmentBase;
import app.listeners.MapRequestCallback;
import app.listeners.MapActivityCallbackListener;
import app.listeners.MapBackgroundPermissionCallback;
import app.listeners.MapDrawerListener;
import app.listeners.MapLocationCallback;
import app.listeners.MapLocationPermissionCallback;
import app.listeners.MapResponseCallback;
import app.task.AsyncLoader;
import app.map2.MapConstants;
import app.map2.MapHolder;
import app.map2.HuntingMapView;
import app.map.etracker.EtrackerAlertDialog;
import app.map.etracker.InactiveETrackerCallback;
import app.map.location.GoogleLocationEngine;
import app.map.location.LocationComponentController;
import app.map.location.LocationTracker;
import app.notification.fcm.UnreadCounters;
import app.tracking.timer.AlarmScheduler;
import app.tracking.timer.FetchTickEvent;
import app.tracking.timer.PositionTaskMarker;
import app.tracking.timer.MapRefreshTask;
import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationManager;
import app.translation.ui.TranslationState;
import app.ui.menu.MenuLabels;
import app.image.util.LanguageUtils;
import app.image.util.ShareUtils;
import app.hunting.ui.support.SettingsWarningDialogs;
import app.permissions.BackgroundLocationPermission;
import app.permissions.LocationPermission;
import app.hunt.common.util.permission.PermissionDialogHelper;
import app.hunting.user.OverflowPopupMenu;
import app.marker.MarkerBitmapRenderer;

import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import de.greenrobot.event.EventBus;
import javax.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.client.Response;

import api.callback.AnimalsCallback;
import api.callback.PositionsCallback;

/**
 * Registered on the application event bus for its whole life, from onCreate to onDestroy, so each
 * onEventMainThread method runs even while the screen is stopped; the handlers that open drawer
 * forms or start other screens check isStarted first. onModeChanged, getMapView, setRenderMode and
 * getState are its overrides of the implemented interfaces.
 */
public class MapActivity extends AppCompatActivity implements
        LocationComponentController.LocationModeListener, MapHolder,
        TranslationHolder {
    /**
     * Suffixing the base tags keeps these dialogs apart from other instances of the same dialog
     * classes. The new-object tag is dismissed when MapEvent$NewMapObjectMoved arrives, and the
     * readers and participants tags are looked up and dismissed when a FeedIdHolder arrives.
     */
    public static final String NEW_MAP_OBJECT_TAG = MoveObjectFragment.TAG + ":NewMapObject";
    public static final String READERS_TAG = SimpleFragmentDialog.TAG + ":Readers";
    public static final String PARTICIPANTS_TAG = SimpleFragmentDialog.TAG + ":Participants";
    /**
     * Bundle keys for state that must survive recreation: each one is written in
     * onSaveInstanceState and read back in onCreate, with false or 0 as the default when it is
     * missing.
     */
    private static final String CURRENT_TEAM_ID_KEY = "CURRENT_TEAM_ID_KEY";
    private static final String SHOWN_DIALOG_TAG_KEY = "SHOWN_DIALOG_TAG_KEY";
    private static final String START_HUNTING_WARNING_WAS_SHOWN_KEY = "START_HUNTING_WARNING_WAS_SHOWN_KEY";
    private static final String NOT_PREMIUM_TEAM_WARNING_WAS_SHOWN_KEY = "NOT_PREMIUM_TEAM_WARNING_WAS_SHOWN_KEY";
    private static final String EMAP_INFO_WAS_SHOWN_KEY = "EMAP_INFO_WAS_SHOWN_KEY";
    private static final String ETRACKER_OWNER_WARNING_WAS_SHOWN_KEY = "ETRACKER_OWNER_WARNING_WAS_SHOWN_KEY";
    private static final String NEW_MAP_OBJECT_MENU_ITEM_ID_KEY = "NEW_MAP_OBJECT_MENU_ITEM_ID_KEY";
    /**
     * In milliseconds, because it goes to postDelayed: labels shown when the floating menu opens
     * are hidden again after 10 seconds unless the menu closes first.
     */
    private static final int LABELS_DISPLAY_DURATION = 10000;
    /**
     * Returned by ButterKnife.bind in onCreate and released last in onDestroy, after the bus
     * unregistration, so no handler reaches bound views after they are cleared.
     */
    public Unbinder unbinder;

    /**
     * Overwritten in onCreate from the application component before it is used to build the
     * NetworkEvents monitor.
     */
    @Inject
    public Context appContext;

    /**
     * Bus wrapper that receives network events
     */
    public BusWrapper mapPresenter;

    /**
     * Network monitor, use to read network status for displaying
     * banner with warnings and errors
     */
    public NetworkEvents networkMonitor;

    /**
     * Starts false in onCreate. The offline snackbar is shown only on a change from true to false,
     * so if the first connectivity event already reports no internet, no snackbar appears.
     */
    public boolean hasInternet;

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.active_menu)
    public ViewGroup activeMenuContainer;

    @BindView(R.id.buttons_container)
    public View buttonsContainer;

    @BindView(R.id.hunting_mode_is_off_text_view)
    public TextView huntingModeIsOffTextView;

    @BindView(R.id.camera_tracking_image_button)
    public Button cameraTrackingButton;

    @BindView(R.id.floating_menu)
    public FloatingActionMenu floatingMenu;
    /**
     * Non-null only while the floating menu is open and its labels have not yet been hidden;
     * updateFabStates, onStart and onStop use this as the signal that labels are currently meant
     * to be visible.
     */
    public Runnable autoHideLabelsTask = null;

    @BindView(R.id.chat_fab)
    public FloatingActionButton chatButton;

    @BindView(R.id.erase_tracks_fab)
    public FloatingActionButton eraseTracksButton;

    @BindView(R.id.search_fab)
    public FloatingActionButton searchOnMapButton;

    @BindView(R.id.zoom_in_image_button)
    public ImageButton zoomInButton;

    @BindView(R.id.zoom_out_image_button)
    public ImageButton zoomOutButton;

    @BindView(R.id.crosshair)
    public ImageView crosshair;

    @BindView(R.id.shadow)
    public View shadowView;

    /**
     * The team whose data the screen has loaded. It is compared with the team id in preferences to
     * detect a team change in MapReadyEvent, and it is only updated after the database reset in
     * ReloadDataTask.
     */
    public int currentTeamId = 0;

    public ActiveMenuFragment activeMenuFragment;

    /**
     * Navigation view + action view
     */
    public NavigationView navigationView;

    /**
     * Location permission helper
     */
    public LocationPermission locationPermissionHelper;

    /**
     * Background location permission helper
     */
    public BackgroundLocationPermission notificationPermissionHelper;

    /**
     * Keeps the tag of the last settings dialog so it can be saved and restored; its pending
     * dialogs are shown from onPostResume.
     */
    public SettingsWarningDialogs shownDialogTracker;

    /**
     * Tracks paid team alerts
     */
    public EtrackerAlertDialog teamWarningHelper;

    /**
     * Floating menu icon with the unread messages badge
     */
    public Bitmap menuIconBitmap;

    /**
     * Activity is started between onStart and onStop methods
     */
    public boolean isStarted = false;

    /**
     * Owns the location engine. When one exists it is a GoogleLocationEngine, whose updates are
     * requested on MapReadyEvent and removed in onPause and onDestroy.
     */
    public LocationTracker mapSessionManager;

    /**
     * Fragment to display map of the team
     */
    public HuntingMapFragment mapFragment;

    /**
     * Snackbar with network error
     */
    public Snackbar networkSnackbar = null;

    /**
     * Progress dialog
     */
    public ProgressDialog progressDialog;

    /**
     * Set to true only by the first MapDetailsUpdatedEvent after a reset, and set back to false in
     * onCreate and switchTeam. It both gates canUseMap and picks the branch taken in the
     * MapReadyEvent handler.
     */
    public boolean teamSwitching = false;

    /**
     * Set to true only when a UsersFetchedEvent arrives, and cleared in onCreate, in switchTeam
     * and by MapDetailsUpdatedEvent; canUseMap is false while it is false.
     */
    public boolean positionsLoaded = false;

    /**
     * This flag and the next two make each warning appear once per screen instance. They are
     * stored in the instance bundle, so a rotation does not show them again.
     */
    public boolean startHuntingWarningShown = false;

    public boolean notPremiumWarningShown = false;

    public boolean emapInfoShown = false;

    /**
     * Raised on each onStart and consumed in onPostResume, so the pending settings dialogs and the
     * start-hunting warning are attempted once per start, at a point where fragment transactions
     * are allowed again.
     */
    public boolean startHuntingCheckPending = false;

    public boolean permissionGrantedFromDialog = false;

    public boolean trackingEnabled = true;

    /**
     * The listener of the latest positions-and-messages fetch. Each new fetch replaces it, and
     * switchTeam marks it canceled and drops it.
     */
    public ApiRequests.GenericListener<Void> teamCallback;

    /**
     * The id of the map context-menu item picked before the draggable marker appeared. It is saved
     * across recreation because the marker is placed later, and the MapEvent$NewMapObjectMoved
     * handler switches on this id; 0 matches no case.
     */
    public int newMapObjectMenuItemId = 0;

    public MenuLabels floatingMenuHelper;

    /**
     * Returned by getState for the TranslationHolder contract.
     */
    public TranslationState mapState = new TranslationState();

    public TranslationManager localizedStrings = TranslationManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing true registers the callbacks recursively, so they also apply to child fragments
        // such as the forms inside the drawer menu fragment.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new LayoutFragmentBase(), true);

        appContext = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();
        setContentView(R.layout.activity_map);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and would stay null otherwise.
        unbinder = ButterKnife.bind(this);

        // Local event bus for network state events
        EventBus eventBus = new EventBus();
        // A private EventBus, separate from EasyhuntApp.eventBus, carries the network events.
        // NetworkEvents posts through the listener wrapping it, and onStart registers this
        // activity on that inner bus.
        mapPresenter = new MapActivityCallbackListener(this, eventBus);
        networkMonitor = new NetworkEvents(appContext, mapPresenter);
        hasInternet = false;
        // Registered here and unregistered in onDestroy, not in onStart and onStop, so application
        // events are still delivered while the screen is in the background.
        EasyhuntApp.eventBus.register(this);

        mapSessionManager = new LocationTracker();

        // Permissions helper
        locationPermissionHelper = new MapLocationPermissionCallback(this, this);
        notificationPermissionHelper = new MapBackgroundPermissionCallback(this, this, AppUtils.getTurnOnHuntingText());

        // Store current team id
        currentTeamId = savedInstanceState != null
                ? savedInstanceState.getInt(CURRENT_TEAM_ID_KEY, 0)
                : AppPreferences.getTeamId();

        // On a fresh start there is no bundle, so the tracker starts without a last-shown dialog.
        String shownDialogTag = savedInstanceState != null
                ? savedInstanceState.getString(SHOWN_DIALOG_TAG_KEY, null)
                : null;
        shownDialogTracker = new SettingsWarningDialogs(this, shownDialogTag);

        // Created before the restore block below, because that block writes the restored
        // alertShown value into this helper.
        teamWarningHelper = new EtrackerAlertDialog(getSupportFragmentManager());

        // Restore warning flags
        if (savedInstanceState != null) {
            startHuntingWarningShown = savedInstanceState
                    .getBoolean(START_HUNTING_WARNING_WAS_SHOWN_KEY, false);
            notPremiumWarningShown = savedInstanceState
                    .getBoolean(NOT_PREMIUM_TEAM_WARNING_WAS_SHOWN_KEY, false);
            emapInfoShown = savedInstanceState
                    .getBoolean(EMAP_INFO_WAS_SHOWN_KEY, false);
            teamWarningHelper.alertShown = savedInstanceState
                    .getBoolean(ETRACKER_OWNER_WARNING_WAS_SHOWN_KEY, false);
            newMapObjectMenuItemId = savedInstanceState
                    .getInt(NEW_MAP_OBJECT_MENU_ITEM_ID_KEY, 0);
        }

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        DrawerLayout drawerLayout = this.drawerLayout;
        MapDrawerListener drawerListener = new MapDrawerListener(this);
        drawerLayout.addDrawerListener(drawerListener);
        // The drawer fragment is declared in the layout, so it exists once setContentView returns.
        // The navigation view is taken from that fragment's view, and every later menu update goes
        // through it.
        activeMenuFragment = (ActiveMenuFragment) getSupportFragmentManager()
                .findFragmentById(R.id.active_menu_fragment);
        navigationView = activeMenuFragment.getView() != null
                ? (NavigationView) activeMenuFragment.getView().findViewById(R.id.nav_view)
                : null;
        // Items picked in the drawer go through the same switch as options items. Returning false
        // tells NavigationView not to mark the item as selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            onOptionsItemSelected(item);
            return false;
        });

        View activeMenu = this.activeMenuContainer;
        Rect bounds = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
        // Sets the drawer width to 80% of the visible window width; for example, a 1080 px wide
        // frame gives (int)(1080 * 0.8) = 864 px.
        activeMenu.getLayoutParams().width = (int) (bounds.width() * 0.8F);

        // Runs only after navigationView is set, because both calls write into its menu items and
        // header.
        updateTeamNameHeader();
        refreshMenuLabels();

        teamSwitching = false;
        positionsLoaded = false;

        // Update map fragment
        mapFragment = (HuntingMapFragment) getSupportFragmentManager()
                .findFragmentByTag(HuntingMapFragment.CLASS_NAME);
        if (mapFragment == null) {
            showMapFragment();
        }

        // The hunting-mode-off notice is visible exactly while the position service is not
        // running; the PositionTaskMarker handler updates it later.
        huntingModeIsOffTextView
                .setVisibility(!SendPositionToServerService.running ? View.VISIBLE : View.GONE);

        // Keep map buttons below the status bar
        if (buttonsContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonsContainer.getLayoutParams();
            Resources resources = getResources();
            // Keeps the map buttons below the status bar by using the platform status_bar_height
            // dimension. getIdentifier returns 0 when that dimension is missing, and then 24 dp
            // (from Android M) or 25 dp is used instead; at density 3.0 on M or later that gives
            // ceil(24 * 3.0) = 72 px.
            int resourceId = resources.getIdentifier(
                    "status_bar_height", "dimen", "android");
            params.topMargin = resourceId > 0
                    ? resources.getDimensionPixelSize(resourceId)
                    : (int) Math.ceil(
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25)
                            * resources.getDisplayMetrics().density
            );
        }

        // The map view may not exist yet on a fresh start; onModeChanged updates the button once
        // modes change.
        if (getMapView() != null) {
            updateCameraTrackingButton(cameraTrackingButton, getMapView().getCurrentMode());
        }

        // initialize floating action menu state
        floatingMenuHelper = new MenuLabels(floatingMenu);
        // An empty AnimatorSet is set as the icon toggle animation, and the icon is swapped by
        // updateFloatingMenuIcon on each toggle instead. The first call has no badge bitmap yet,
        // so it builds the plain arrow.
        floatingMenu.setIconToggleAnimatorSet(new AnimatorSet());
        updateFloatingMenuIcon(false);

        // Update FAB button view for the disabled state
        if (floatingMenu != null) {
            // Each floating action button gets the same disabled colour, so the buttons that
            // updateFabStates disables look the same.
            for (int i = 0; i < floatingMenu.getChildCount(); i++) {
                View child = floatingMenu.getChildAt(i);
                if (child instanceof FloatingActionButton) {
                    ((FloatingActionButton) child)
                            .setColorDisabledResId(R.color.button_on_map_orange_disabled);
                }
            }
        }

        floatingMenu.setOnMenuToggleListener(this::onFloatingMenuToggled);
        // Sets the initial enabled state: right after onCreate positionsLoaded is false, so
        // canUseMap is false and the chat, erase and search buttons start disabled.
        updateFabStates();

        // Context menu support
        registerForContextMenu(findViewById(R.id.mapFragmentContainer));
    }

    /**
     * Used as the factory passed to SimpleFragmentDialog in the ReaderListHolder handler; the list
     * is assigned to the fragment as is.
     */
    public static Fragment newReadersFragment(List readers) {
        ConversationItemReadersFragment fragment = new ConversationItemReadersFragment();
        fragment.readers = readers;
        return fragment;
    }

    public static Fragment newParticipantsFragment(List participants) {
        ConversationParticipantsFragment fragment = new ConversationParticipantsFragment();
        fragment.participants = participants;
        return fragment;
    }

    /**
     * Static so it can serve as a PositiveCallback method reference. The posted
     * StartHuntingRequestEvent comes back to this activity's handler, which runs
     * showStartHuntingDialog with all its permission checks.
     */
    public static void requestStartHunting() {
        ((AppComponent) AppUtils.getInstance()).getEventBus().post(new StartHuntingRequestEvent());
    }

    /**
     * The preference is written first in every case, but the service is touched only when it is
     * running, so repeated calls only rewrite the preference. stopHuntingMode below does exactly
     * the same.
     */
    public static void stopHunting() {
        // Save app state
        AppPreferences.putBooleanPref("huntingStartedPref", false);
        // Stop service
        if (SendPositionToServerService.running) {
            AppUtils.showSecondDialog();
            SendPositionToServerService.disableTracking();
        }
    }

    /**
     * Mirror of stopHunting: the preference is set to true, and tracking is enabled only if the
     * service is not already running.
     */
    public static void startHunting() {
        // Save app state
        AppPreferences.putBooleanPref("huntingStartedPref", true);
        // Start service
        if (!SendPositionToServerService.running) {
            AppUtils.showSecondDialog();
            SendPositionToServerService.enableTracking();
        }
    }

    public static void callShowInfoDialog(MapActivity activity) {
        activity.showInfoDialog();
    }

    public static void callUpdateChatBadge(MapActivity activity) {
        activity.updateChatBadge();
    }

    public static void stopHuntingMode() {
        AppPreferences.putBooleanPref("huntingStartedPref", false);
        if (SendPositionToServerService.running) {
            AppUtils.showSecondDialog();
            SendPositionToServerService.disableTracking();
        }
    }

    public static void callUpdateHuntingModeText(MapActivity activity) {
        activity.updateHuntingModeText();
    }

    public static void startHuntingMode() {
        AppPreferences.putBooleanPref("huntingStartedPref", true);
        if (!SendPositionToServerService.running) {
            AppUtils.showSecondDialog();
            SendPositionToServerService.enableTracking();
        }
    }

    /**
     * Reads the team name from the teamNamePref preference, with an empty string when it is
     * missing, and sets it only if the header's title view really is a TextView.
     */
    public final void updateTeamNameHeader() {
        String currentTeamName = AppPreferences.prefs.getString("teamNamePref", "");
        View titleView = activeMenuFragment.menuHeaderContainer
                .findViewById(R.id.title_text_view);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(currentTeamName);
        }
    }

    /**
     * Rebuilds the text of every menu entry that shows a current value: hunting mode on or off,
     * hunter role and language. It is also called after the menu is re-inflated on a language
     * change.
     */
    public final void refreshMenuLabels() {
        // Update text in menu items
        updateHuntingModeText();

        // Update hunter role
        setMenuItemText(R.id.menu_role, AppPreferences.getHunterRole().getLocalizedTitle());

        // Update switch team menu item visibility based on premium team number
        updateSwitchTeamVisibility();

        navigationView.getMenu().findItem(R.id.menu_traces).setVisible(true);
        navigationView.getMenu().findItem(R.id.menu_map_settings).setVisible(true);

        Language l = Language.getLanguageByCode(AppPreferences.getAppLanguage());
        // If the stored language code maps to no Language, the entry shows an empty text instead
        // of a name.
        setMenuItemText(R.id.menu_language, l != null ? getString(l.getNativeNameResId()) : "");
    }

    /**
     * The switch-team entry is shown only when more than one premium team exists: 1 team hides it,
     * 2 teams show it.
     */
    public final void updateSwitchTeamVisibility() {
        List premiumTeams = ShareUtils.getPremiumTeams();
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.menu_switch_team);
        menuItem.setVisible(premiumTeams.size() > 1);
    }

    /**
     * Called on each open and close of the floating menu. The zoom buttons change after the
     * configured animation duration, so they disappear or return once the menu animation has
     * finished.
     */
    public void onFloatingMenuToggled(boolean opened) {

        Resources resources = getResources();
        final int delay = resources.getInteger(R.integer.jump_to_down_animation_duration);

        updateFloatingMenuIcon(opened);

        floatingMenu.postDelayed(() -> {
                    // Hide zoom control buttons while the menu is open
                    int visibility = opened ? View.GONE : View.VISIBLE;
                    zoomInButton.setVisibility(visibility);
                    zoomOutButton.setVisibility(visibility);
                },
                delay
        );

        // Display/hide FAB labels
        if (opened) {
            setFabLabelsVisible(true);
            // The task clears its own field after hiding the labels, so a null autoHideLabelsTask
            // means no label is meant to be visible.
            autoHideLabelsTask = () -> {
                setFabLabelsVisible(false);
                autoHideLabelsTask = null;
            };
            floatingMenu.postDelayed(autoHideLabelsTask, LABELS_DISPLAY_DURATION);
        } else {
            // Closing the menu within the 10 seconds removes the pending hide, so it cannot fire
            // while the menu is closed or after it has reopened.
            if (autoHideLabelsTask != null) {
                floatingMenu.removeCallbacks(autoHideLabelsTask);
            }
            autoHideLabelsTask = null;
        }
    }

    /**
     * Opens a draggable marker for a new map object at the tapped point, or at a default LatLng
     * when no point is known. The event class stored in the arguments is the
     * MapEvent$NewMapObjectMoved handled further down, which reads newMapObjectMenuItemId to
     * decide what to create.
     */
    public void showMoveObjectFragment(LatLng latLng, MenuItem menuItem) {
        // Store menu item id for context menu actions
        newMapObjectMenuItemId = menuItem.getItemId();
        // Display draggable marker for the new map object
        MoveObjectFragment moveObjectFragment = new MoveObjectFragment();
        moveObjectFragment.initArguments(null, null,
                latLng != null ? latLng : new LatLng(), null);
        String doneButtonText = localizedStrings.getTranslatedString(R.string.continue_button);
        moveObjectFragment.ensureArguments().putString("ACTION_DONE_TEXT_ARG",
                doneButtonText);
        moveObjectFragment.ensureArguments().putSerializable("OBJECT_MOVED_EVENT_CLASS_ARG",
                MapEvent$NewMapObjectMoved.class);
        DialogUtils.showDialogFragment(getSupportFragmentManager(), moveObjectFragment, NEW_MAP_OBJECT_TAG);
    }

    /**
     * Switch team action
     *
     * @param team
     */
    public void switchTeam(Login.Response.Team team) {
        updateTeamNameHeader();
        updateSwitchTeamVisibility();

        String newTeamName = team != null ? team.getName() : "";

        // Show progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(localizedStrings.getTranslatedString(R.string.switching_team));
        progressDialog.setMessage(localizedStrings.getTranslatedString(R.string.switching_team_message) + " " + newTeamName);
        progressDialog.setCancelable(false);
        progressDialog.show();
        localizedStrings.translateDialog(progressDialog);

        // Reset warning flags
        teamSwitching = false;
        positionsLoaded = false;
        notPremiumWarningShown = false;
        teamWarningHelper.alertShown = false;

        AlarmScheduler.cancelPositionHandler();
        SendPositionToServerService.disableTracking();

        AsyncLoader.cancelAll();

        // Cancel previous callbacks
        ApiRequests.GenericListener<Void> callback = teamCallback;
        if (callback != null) {
            callback.canceled = true;
            teamCallback = null;
        }

        new ReloadDataTask().execute();
    }

    /**
     * Runs the database reset off the main thread. onPostExecute then runs on the main thread,
     * where it adopts the preference team id as currentTeamId, announces the reload and re-enables
     * position sharing; until then refreshPositionsAndMessages does nothing, because the two team
     * ids differ.
     */
    public class ReloadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            DaoAccess.resetDatabase();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            currentTeamId = AppPreferences.getTeamId();
            EasyhuntApp.eventBus.post(new TeamDataReloadedEvent());
            // Enable position sharing
            SendPositionToServerService.enableTracking();
        }
    }

    /**
     * Update FAB state enabled/disabled
     */
    public final void updateFabStates() {
        int teamId = AppPreferences.getTeamId();
        boolean mapEnabled = canUseMap();
        boolean chatEnabled = teamId > 0 && mapEnabled;
        chatButton.setEnabled(chatEnabled);
        eraseTracksButton.setEnabled(mapEnabled);
        searchOnMapButton.setEnabled(mapEnabled);
        // Update labels if menu is expanded
        setFabLabelsVisible(autoHideLabelsTask != null);
        // Update chat badge
        updateChatBadge();
    }

    /**
     * Update hunter role
     *
     * @param role
     */
    public final void updateHunterRole(UserPosition$HunterRole role) {
        AppPreferences.prefs.edit()
                .putString("hunterRolePref", role.toString())
                .apply();
        setMenuItemText(R.id.menu_role, AppPreferences.getHunterRole().getLocalizedTitle());
    }

    /**
     * Set menu text
     *
     * @param id
     * @param text
     */
    public final void setMenuItemText(int id, String text) {
        MenuItem item = navigationView.getMenu().findItem(id);
        ViewGroup layout = (ViewGroup) item.getActionView();
        TextView effectiveTextView = (TextView) layout.findViewById(R.id.action_text_view);
        effectiveTextView.setText(text);
    }

    /**
     * Order of priority: an active fragment reported by AppUtils takes the back press, then an
     * open drawer pops its top form or closes, and otherwise the turn-off dialog appears. super is
     * never called, so back never closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.hasActiveFragment(getSupportFragmentManager())) {
            return;
        }

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            if (activeMenuFragment.hasFormFragment()) {
                activeMenuFragment.popFormFragment();
            } else {
                drawerLayout.closeDrawer(Gravity.START);
            }
        } else {
            AppUtils.showTurnOffDialog(this);
        }
    }

    @OnClick({R.id.add_object_image_button, R.id.camera_tracking_image_button, R.id.chat_fab,
            R.id.drawer_menu_image_button, R.id.erase_tracks_fab, R.id.map_type_fab, R.id.search_fab,
            R.id.zoom_in_image_button, R.id.zoom_out_image_button})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            // The new object is placed at the current camera target. Before the map is ready
            // mapboxMap is null, so null is passed and showMoveObjectFragment falls back to a
            // default LatLng.
            case R.id.add_object_image_button: {
                HuntingMapFragment fragment = mapFragment;
                if (fragment != null) {
                    MapboxMap mapboxMap = fragment.mapboxMap;
                    showMapContextMenu(mapboxMap != null ? mapboxMap.getCameraPosition().target : null);
                }
                break;
            }
            case R.id.camera_tracking_image_button: {
                if (LocationPermission.isLocationGranted()) {
                    HuntingMapView mapView = getMapView();
                    if (mapView != null) {
                        // Cycle through camera modes: 8 -> 24 -> 32 -> 34 -> 8
                        int mode = mapView.getCurrentMode();
                        // Cycles the camera mode: 8 becomes 24, 24 becomes 32, 32 becomes 34, and
                        // any other value, including 34, becomes 8.
                        mapView.setMode(mode != 8 ? mode != 24 ? mode != 32 ? 8 : 34 : 32 : 24);
                    }
                    break;
                }
                // Without location permission the button does not change mode and only explains
                // why.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                PermissionDialogHelper.showDialog(supportFragmentManager, "LOCATION_PERMISSIONS_REQUIRED_DIALOG_TAG",
                        localizedStrings.getTranslatedString(R.string.dialog_app_requires_location_permissions_title),
                        localizedStrings.getTranslatedString(R.string.dialog_app_requires_location_permissions_message), -1);
                break;
            }
            case R.id.chat_fab:
                // If any hunting report is stored locally the chat opens at once; otherwise the
                // first page of reports is fetched and MapRequestCallback gets the result.
                if (DaoAccess.getSession().getEHHuntingReportDao().queryBuilder().list().size() != 0) {
                    showInfoDialog();
                    break;
                }
                EasyhuntApp.api.fetchHuntingReports(0, HuntingReportListPresenter.PAGE_SIZE, new MapRequestCallback(this));
                break;
            case R.id.drawer_menu_image_button:
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                }
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.erase_tracks_fab:
                EasyhuntApp.eventBus.post(new EraseTracksEvent());
                break;
            case R.id.map_type_fab:
                new MapTypeDialog().show(getSupportFragmentManager(), MapTypeDialog.TAG);
                break;
            case R.id.search_fab:
                new SearchOnMapDialog().show(getSupportFragmentManager(), SearchOnMapDialog.TAG);
                break;
            case R.id.zoom_in_image_button:
                if (getMapView() != null) {
                    getMapView().zoomBy(1.0);
                }
                break;
            case R.id.zoom_out_image_button:
                if (getMapView() != null) {
                    getMapView().zoomBy(-1.0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Perform action on options item selected.
     *
     * @param item The item that was selected.
     * @return Return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Also receives every drawer selection through the listener set in onCreate. Most entries
        // push a form onto the drawer's form stack; the hunting-mode entry starts or stops
        // position sharing.
        switch (item.getItemId()) {
            case R.id.menu_map_settings:
                activeMenuFragment.showFormFragment(new MapSettingsFragment());
                return true;
            case R.id.menu_traces:
                activeMenuFragment.showFormFragment(new TracesFragment());
                return true;
            case R.id.menu_hunting_mode:
                // With the service off the start flow runs; with it on, either tracking stops at
                // once (when the finish dialog was set never to show again) or the finish dialog
                // asks first.
                if (!SendPositionToServerService.running) {
                    showStartHuntingDialog();
                } else if (AppPreferences.getBoolean("finishHuntingDialogNeverShowAgainPref", false)) {
                    AppPreferences.putBooleanPref("huntingStartedPref", false);
                    if (SendPositionToServerService.running) {
                        AppUtils.showSecondDialog();
                        SendPositionToServerService.disableTracking();
                    }
                } else {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    SimpleDialog.PositiveCallback callback = MapActivity::stopHunting;
                    // A DialogFragment shown after the state has been saved would fail, so nothing
                    // is shown then. An existing dialog under the same tag is reused, and it is
                    // shown only if it is not already visible, so repeated taps never stack
                    // dialogs.
                    if (supportFragmentManager != null && !supportFragmentManager.isStateSaved()) {
                        SimpleCheckboxDialog dialog = (SimpleCheckboxDialog) supportFragmentManager
                                .findFragmentByTag("FINISH_HUNTING_DIALOG_TAG");
                        if (!DialogUtils.isDialogShown(dialog)) {
                            if (dialog == null) {
                                String title = String.format("%s %s",
                                        TranslationManager.getInstance().getTranslatedString(R.string.text_turn_off),
                                        TranslationManager.getInstance().getTranslatedString(R.string.menu_hunting_mode));
                                String message = TranslationManager.getInstance()
                                        .getTranslatedString(R.string.text_turn_off_hunting_mode_warning);
                                String huntingModeText = TranslationManager.getInstance()
                                        .getTranslatedString(R.string.menu_hunting_mode);
                                try {
                                    // Puts the quoted hunting-mode name into the warning text. If
                                    // the translated text has a malformed or mismatched format,
                                    // String.format throws and the unformatted text is kept.
                                    message = String.format(message, "\"" + huntingModeText + "\"");
                                } catch (Exception e) {
                                    // keep the unformatted message
                                }
                                dialog = SimpleCheckboxDialog.newCheckboxInstance(title, message,
                                        localizedStrings.getTranslatedString(R.string.never_show_again_checkbox),
                                        AppPreferences.getBoolean("finishHuntingDialogNeverShowAgainPref", false),
                                        localizedStrings.getTranslatedString(R.string.ok_button),
                                        localizedStrings.getTranslatedString(R.string.cancel_button),
                                        new FinishHuntingDialogHelper$FinishHuntingDialogCallback(callback));
                                dialog.ensureArguments().putBoolean("HIDDEN_CHECKBOX", true);
                            }
                            dialog.show(supportFragmentManager, "FINISH_HUNTING_DIALOG_TAG");
                        }
                    }
                }
                return true;
            case R.id.menu_syledor:
                activeMenuFragment.showFormFragment(new SyledorMenuFragment());
                return true;
            case R.id.menu_etracks:
                activeMenuFragment.showFormFragment(new ETrackerListFragment());
                return true;
            case R.id.menu_support:
                activeMenuFragment.showFormFragment(SupportFragment.newInstance(true));
                return true;
            case R.id.menu_role:
                activeMenuFragment.showFormFragment(new RoleFragment());
                return true;
            case R.id.menu_switch_team:
                activeMenuFragment.showFormFragment(new SwitchTeamFragment());
                return true;
            case R.id.menu_join_team:
                activeMenuFragment.showFormFragment(new ConnectWithGuestCodeFragment());
                return true;
            case R.id.menu_app_settings:
                activeMenuFragment.showFormFragment(new AppSettingsFragment());
                return true;
            case R.id.menu_language:
                activeMenuFragment.showFormFragment(new LanguageFragment());
                return true;
            case R.id.menu_help:
                new HelpDialog().show(getSupportFragmentManager(), HelpDialog.TAG);
                return true;
            case R.id.menu_logout:
                AppUtils.showTurnOffDialog(this);
                return true;
            // Starts FeedActivity after cancelling loaders; this screen is not finished here, so
            // it stays in the back stack.
            case R.id.menu_close_map:
                AsyncLoader.cancelAll();
                // Start FeedActivity
                Intent teamPickerIntent = new Intent(MapActivity.this, FeedActivity.class);
                startActivity(teamPickerIntent);
                return true;
            case R.id.menu_logcat:
                new LogcatDialogFragment().show(getSupportFragmentManager(), LogcatDialogFragment.TAG);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the chat dialog, loading animals first when they are missing
     */
    public final void showInfoDialog() {
        // The chat dialog opens directly only when both animals and hunt types are stored locally.
        // Otherwise animals are fetched first, and the dialog opens on either the error or the
        // success, so it always appears once the request ends.
        if (DaoAccess.getAnimals().size() != 0 && DaoAccess.getHuntTypes().size() != 0) {
            new ChatDialog().show(getSupportFragmentManager(), ChatDialog.TAG);
        } else {
            ApiRequests api = EasyhuntApp.api;
            ApiRequests.GenericListener<Response> listener = new ApiRequests.GenericListener<Response>() {
                @Override
                public void onApiError(EHAPIError apiError) {
                    new ChatDialog().show(MapActivity.this.getSupportFragmentManager(), ChatDialog.TAG);
                }

                @Override
                public void onSuccess(Response response) {
                    new ChatDialog().show(MapActivity.this.getSupportFragmentManager(), ChatDialog.TAG);
                }
            };
            AnimalsCallback animalsCallback = new AnimalsCallback(api, listener);
            api.service.fetchAnimals(animalsCallback);
        }
    }

    /**
     * Shows the EMAP limitation notice at most once per screen instance, and never once the user
     * ticked never-show-again. The flag is set even when a dialog with the tag already exists, for
     * example one restored after a rotation, so a second copy is not added.
     */
    public final void showEmapInfo() {
        if (!emapInfoShown
                && !AppPreferences.prefs.getBoolean("eMapLimitationNeverShowAgainPref", false)) {
            String tag = SimpleCheckboxDialog.TAG + "EMapInfo";
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag(tag) == null) {
                SimpleCheckboxDialog checkboxDialog = SimpleCheckboxDialog.newCheckboxInstance(
                        localizedStrings.getTranslatedString(R.string.info_emap_title),
                        localizedStrings.getTranslatedString(R.string.info_emap_message),
                        localizedStrings.getTranslatedString(R.string.never_show_again_checkbox),
                        AppPreferences.prefs
                                .getBoolean("eMapLimitationNeverShowAgainPref", false),
                        localizedStrings.getTranslatedString(R.string.ok_button),
                        "",
                        null
                );
                checkboxDialog.setCallbacks(new SimpleDialog.DialogCallbacksAdapter() {
                    @Override
                    public void onPositiveAnswer(androidx.appcompat.app.AlertDialog dialog) {
                        // The positive answer stores the current checkbox state, so unticking it
                        // later turns the notice back on for future instances.
                        boolean checked = checkboxDialog.isCheckBoxChecked();
                        AppPreferences.prefs.edit()
                                .putBoolean("eMapLimitationNeverShowAgainPref", checked)
                                .apply();
                    }
                });
                checkboxDialog.show(getSupportFragmentManager(), tag);
            }

            emapInfoShown = true;
        }
    }

    /**
     * Toggle FAB buttons labels
     *
     * @param visible
     */
    public final void setFabLabelsVisible(boolean visible) {
        // Check if menu opened
        if (floatingMenu == null || !floatingMenu.isOpened()) {
            return;
        }
        for (int i = 0; i < floatingMenu.getChildCount(); i++) {
            View child = floatingMenu.getChildAt(i);
            if (child instanceof FloatingActionButton) {
                int labelVisibility = child.getVisibility() == View.VISIBLE && visible
                        ? View.VISIBLE
                        : View.GONE;
                ((FloatingActionButton) child).setLabelVisibility(labelVisibility);
            }
        }
    }

    /**
     * Builds the bottom popup for adding map objects; picking an item opens the draggable marker
     * at the same latLng captured here. Crosshair and shadow are shown together with the popup and
     * hidden by its dismiss listener, so they disappear both on selection and on cancel.
     */
    public final void showMapContextMenu(LatLng latLng) {
        // Create menu
        OverflowPopupMenu popupMenu = new OverflowPopupMenu(buttonsContainer, R.menu.menu_map_context,
                menuItem -> showMoveObjectFragment(latLng, menuItem));

        // Enable/disable items
        Menu menu = popupMenu.menu;
        boolean premium = AppPreferences.isUserPremium();
        boolean enabled = !AppPreferences.hasGuestRole();
        // Every item needs a premium user who is not a guest, and notes additionally need
        // canUseMap to be true.
        menu.findItem(R.id.menu_map_note).setEnabled(premium && enabled && canUseMap());
        menu.findItem(R.id.menu_map_stand).setEnabled(premium && enabled);
        menu.findItem(R.id.menu_map_symbol).setEnabled(premium && enabled);
        menu.findItem(R.id.menu_map_game).setEnabled(premium && enabled);

        // Update menu layout
        final int popupWidth = getResources().getDisplayMetrics().widthPixels
                - (getResources().getDimensionPixelOffset(R.dimen.l_padding) << 1);
        final int verticalMargin = getResources().getDimensionPixelOffset(R.dimen.xl_padding);
        popupMenu.popupWidth = popupWidth;
        popupMenu.popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupMenu.animationStyle = R.style.BottomPopupWindowAnimation;
        popupMenu.title = localizedStrings.getTranslatedString(R.string.map_context_menu_header);
        popupMenu.onDismissListener = () -> {
            crosshair.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        };

        // Show context menu
        popupMenu.show(Gravity.BOTTOM, 0, verticalMargin);
        crosshair.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.VISIBLE);
    }

    /**
     * Show not premium team alert
     */
    public final void showNotPremiumWarning() {
        String tag;
        FragmentManager fm;
        if (!notPremiumWarningShown && AppPreferences.getTeamId() != 0) {
            tag = SimpleDialog.TAG + "NotPremiumTeamMap";
            fm = getSupportFragmentManager();
            if (fm.findFragmentByTag(tag) == null) {
                SimpleDialog dialog = SimpleDialog.newInstance(
                        localizedStrings.getTranslatedString(R.string.warning_not_premium_team_cant_see_map_title),
                        localizedStrings.getTranslatedString(R.string.warning_not_premium_team_cant_see_map_message),
                        localizedStrings.getTranslatedString(R.string.ok_button),
                        "",
                        -1,
                        null
                );
                dialog.show(getSupportFragmentManager(), tag);
            }
            notPremiumWarningShown = true;
        }
    }

    /**
     * Show start hunting warning
     */
    public final void showStartHuntingWarning() {
        boolean huntingEnabled = SendPositionToServerService.running;
        boolean warningSkipped = AppPreferences.isStartHuntingWarningNeverShowAgain();
        if (startHuntingWarningShown
                || SendPositionToServerService.running
                || AppPreferences.isStartHuntingWarningNeverShowAgain()) {
            return;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        SimpleDialog.PositiveCallback callback = MapActivity::requestStartHunting;
        // Uses the same tag lookup and state-saved guard as the finish dialog. The flag below is
        // set after the attempt whether or not a dialog was actually shown.
        if (supportFragmentManager != null && !supportFragmentManager.isStateSaved()) {
            SimpleCheckboxDialog dialog = (SimpleCheckboxDialog) supportFragmentManager
                    .findFragmentByTag("START_HUNTING_WARNING_TAG");
            if (!DialogUtils.isDialogShown(dialog)) {
                if (dialog == null) {
                    TranslationManager translations = TranslationManager.getInstance();
                    String title = translations.getTranslatedString(R.string.dialog_warning_title);
                    String message = translations.getTranslatedString(R.string.text_share_background_location_warning);
                    String huntingModeText = translations.getTranslatedString(R.string.menu_hunting_mode);
                    try {
                        message = String.format(message, "\"" + huntingModeText + "\"");
                    } catch (Exception e) {
                        // keep the unformatted message
                    }
                    String checkboxText = translations.getTranslatedString(R.string.never_show_again_checkbox);
                    boolean checked = AppPreferences.isStartHuntingWarningNeverShowAgain();
                    String positiveText = translations.getTranslatedString(R.string.text_turn_on_hunting_mode_now);
                    // The button text gets the hunting-mode name without quotes. A text with a
                    // malformed or mismatched format keeps its raw form.
                    try {
                        positiveText = String.format(positiveText, huntingModeText);
                    } catch (Exception e) {
                        // keep the unformatted text
                    }
                    dialog = SimpleCheckboxDialog.newCheckboxInstance(title, message, checkboxText, checked, positiveText,
                            translations.getTranslatedString(R.string.cancel_button),
                            new StartHuntingWarningHelper$StartHuntingWarningCallback(callback));
                    dialog.ensureArguments().putBoolean("HIDDEN_CHECKBOX", true);
                }
                dialog.show(supportFragmentManager, "START_HUNTING_WARNING_TAG");
            }
        }
        startHuntingWarningShown = true;
    }

    /**
     * Update chat badge
     */
    public final void updateChatBadge() {
        int currentTeamCount = UnreadCounters.getInstance().getCurrentTeamChatCount();
        int badgeColor = AppUtils.getColor(
                currentTeamCount > 0 ? R.color.red : R.color.transparent
        );
        int textColor = AppUtils.getColor(
                currentTeamCount > 0 ? R.color.white : R.color.transparent
        );
        MarkerBitmapRenderer renderer = new MarkerBitmapRenderer(true);
        renderer.fillColor = badgeColor;
        renderer.textColor = textColor;
        // Counts of 99 and above use a smaller text size, because they are shown as "99+".
        renderer.textSize = getResources()
                .getDimensionPixelSize(
                        currentTeamCount < 99
                                ? R.dimen.xs_text_size
                                : R.dimen.xxxs_text_size
                );
        float floatingMenuCircleRadiusPx = getResources().getDimensionPixelSize(R.dimen.info_circle_radius);
        float floatingMenuItemOffset = getResources().getDimensionPixelSize(R.dimen.floating_menu_info_circle_offset_length);
        // The offset angle from resources is in degrees and is turned into radians; for example,
        // 45 degrees gives about 0.785.
        float circleAngleRadian = (float) (getResources().getInteger(R.integer.info_circle_offset_angle) * Math.PI / 180.0);
        // Below 99 the number itself is shown, and from 99 on the badge reads "99+": 5 gives "5",
        // 99 and 150 both give "99+".
        String circleValue = currentTeamCount < 99
                ? String.valueOf(currentTeamCount)
                : String.format("%s+", 99);
        menuIconBitmap = renderer.drawMarker(
                AppUtils.getScaledBitmap(this, R.drawable.ic_arrow_drop_up_white_24dp, 1.4f),
                floatingMenuCircleRadiusPx,
                floatingMenuItemOffset,
                circleAngleRadian,
                circleValue
        );
        // The badge bitmap is kept in menuIconBitmap and shown only while the menu is closed; when
        // it is open, the close icon stays.
        updateFloatingMenuIcon(floatingMenu.isOpened());
        float chatItemOffset = getResources().getDimensionPixelSize(R.dimen.chat_button_info_circle_offset_length);
        Bitmap icon = renderer.drawMarker(
                AppUtils.getBitmap(this, R.drawable.ic_chat),
                floatingMenuCircleRadiusPx,
                chatItemOffset,
                circleAngleRadian,
                circleValue
        );
        chatButton.setImageBitmap(icon);
    }

    /**
     * Starts the position timer and loads positions and chat messages of the current team
     */
    public final void refreshPositionsAndMessages() {
        if (currentTeamId == AppPreferences.getTeamId()) {
            // The position task is scheduled only when no handler exists, so repeated refreshes
            // never stack several MapRefreshTask chains.
            if (AlarmScheduler.positionHandler == null) {
                AlarmScheduler.positionHandler = new Handler();
                MapRefreshTask positionTask = new MapRefreshTask();
                AlarmScheduler.positionRunnable = positionTask;
                // The first run of the refresh task happens one positionsInterval after this call,
                // not immediately; the fetch below covers the current moment.
                AlarmScheduler.positionHandler.postDelayed(positionTask, EasyhuntApp.positionsInterval);
            }
            ApiRequests.GenericListener<Void> callback = teamCallback = new ApiRequests.GenericListener<>();
            ApiRequests api = EasyhuntApp.api;
            PositionsCallback positionsCallback = new PositionsCallback(api, callback);
            api.service.fetchPositionsAndChatMessagesNew(positionsCallback);
        }
    }

    /**
     * Checks run in a fixed order, and each check stops the flow: first location permission is
     * requested, then the background helper is asked when background location is available, then
     * an opted-out dialog starts tracking at once, and only then the disclosure dialog appears.
     * The permission requests end in completeRequest from onRequestPermissionsResult or
     * onActivityResult.
     */
    public final void showStartHuntingDialog() {
        if (!LocationPermission.isLocationGranted()) {
            locationPermissionHelper.request();
        } else if (BackgroundLocationPermission.isBackgroundLocationAvailable()) {
            notificationPermissionHelper.request();
        } else if (AppPreferences.getBoolean("startHuntingDialogNeverShowAgainPref", false)) {
            AppPreferences.putBooleanPref("huntingStartedPref", true);
            if (!SendPositionToServerService.running) {
                AppUtils.showSecondDialog();
                SendPositionToServerService.enableTracking();
            }
        } else {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            SimpleDialog.PositiveCallback callback = MapActivity::startHunting;
            // Same reuse and state-saved guard as the finish dialog; a positive answer calls
            // startHunting.
            if (supportFragmentManager != null && !supportFragmentManager.isStateSaved()) {
                DialogFragment dialog = (SimpleCheckboxDialog) supportFragmentManager
                        .findFragmentByTag("START_HUNTING_DIALOG_TAG");
                if (!DialogUtils.isDialogShown(dialog)) {
                    if (dialog == null) {
                        dialog = SimpleCheckboxDialog.newCheckboxInstance(AppUtils.getTurnOnHuntingText(),
                                BackgroundLocationPermission.buildDisclosureText(),
                                localizedStrings.getTranslatedString(R.string.never_show_again_checkbox),
                                AppPreferences.getBoolean("startHuntingDialogNeverShowAgainPref", false),
                                localizedStrings.getTranslatedString(R.string.ok_button), localizedStrings.getTranslatedString(R.string.cancel_button),
                                new StartHuntingDialogHelper$StartHuntingDialogCallback(callback));
                    }
                    dialog.show(supportFragmentManager, "START_HUNTING_DIALOG_TAG");
                }
            }
        }
    }

    /**
     * The open menu shows a close icon scaled to 0.9. The closed menu shows the badge bitmap from
     * updateChatBadge, or, before the first badge is drawn, a plain arrow scaled to 1.4, which is
     * built once and cached.
     */
    public final void updateFloatingMenuIcon(boolean opened) {
        ImageView menuIcon = floatingMenu.getMenuIconView();
        Bitmap icon;
        if (opened) {
            icon = AppUtils.getScaledBitmap(this, R.drawable.ic_close_white_24dp, 0.9f);
        } else {
            if (menuIconBitmap == null) {
                menuIconBitmap = AppUtils.getScaledBitmap(this, R.drawable.ic_arrow_drop_up_white_24dp, 1.4f);
            }
            icon = menuIconBitmap;
        }
        menuIcon.setImageBitmap(icon);
    }

    /**
     * The label mirrors the service flag at call time; the PositionTaskMarker handler calls this
     * again when the service state changes.
     */
    public final void updateHuntingModeText() {
        boolean running = SendPositionToServerService.running;
        setMenuItemText(R.id.menu_hunting_mode,
                localizedStrings.getTranslatedString(running ? R.string.on_button : R.string.off_button)
        );
    }

    @Override
    public HuntingMapView getMapView() {
        HuntingMapFragment fragment = mapFragment;
        // Returns null when the map fragment is missing or is not a HuntingMapView. Callers check for
        // this.
        return !(fragment instanceof HuntingMapView) ? null : (HuntingMapView) fragment;
    }

    @Override
    public void onModeChanged(int mode) {
        // Keeps the icon or text of the camera button in step with every camera mode change,
        // including changes made by the button itself.
        updateCameraTrackingButton(cameraTrackingButton, mode);
    }

    /**
     * Asks the server to switch to the given team, and on success runs the local switchTeam with
     * the team it returns. Only success is overridden here; failures follow the listener's
     * defaults.
     */
    @Override
    public void setRenderMode(int teamId) {
        ApiRequests api = EasyhuntApp.api;
        ApiRequests.GenericListener<Login.Response.Team> listener = new ApiRequests.GenericListener<Login.Response.Team>() {
            @Override
            public void onSuccess(Login.Response.Team team) {
                MapActivity.this.switchTeam(team);
            }
        };
        TeamLoginCallback callback = new TeamLoginCallback(api, listener, teamId);
        api.service.switchHuntingTeam(teamId, callback);
    }

    /**
     * Handles result from google play services
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 9001:
                // -1 is Activity.RESULT_OK. After a successful update the service state is synced
                // and the location engine is set up again.
                if (resultCode == -1) {
                    TranslationManager localizedStrings = TranslationManager.getInstance();
                    ShareUtils.showSnackbar(
                            getWindow().getDecorView().findViewById(android.R.id.content),
                            localizedStrings.translateText(getString(R.string.update_google_play_services_success)),
                            null,
                            null,
                            0,
                            null
                    );
                    SendPositionToServerService.syncRunningState();
                    mapSessionManager.initLocationEngine();
                } else {
                    TranslationManager localizedStrings = TranslationManager.getInstance();
                    ShareUtils.showSnackbar(
                            getWindow().getDecorView().findViewById(android.R.id.content),
                            localizedStrings.translateText(getString(R.string.update_google_play_services_failure)),
                            null,
                            null,
                            0,
                            0xFFFF4444
                    );
                }
                break;
            // This request code gets the same completion as the permission result with the same
            // code, so the background-location flow ends whichever way it returns.
            case 8002:
                notificationPermissionHelper.completeRequest();
                break;
        }
    }

    @Override
    public void onDestroy() {
        isFinishing();
        super.onDestroy();
        // The engine's listener is cleared before updates are removed, so no late location
        // callback reaches this destroyed screen.
        LocationTracker sessionManager = this.mapSessionManager;
        if (sessionManager.hasLocationEngine()) {
            GoogleLocationEngine locationEngine = (GoogleLocationEngine) sessionManager.locationEngine;
            locationEngine.listener = null;
            locationEngine.removeUpdates();
        }

        // isFinishing tells a real exit from a recreation, so a rotation does not log the user
        // out. The APP_KILLED_ERROR type makes the LogoutEvent handler skip opening the login
        // screen.
        if (AppPreferences.isLoggedIn() && isFinishing()) {
            EasyhuntApp.api.logout(false, EHAPIErrorType.APP_KILLED_ERROR);
        }

        EasyhuntApp.eventBus.unregister(this);
        unbinder.unbind();
    }

    public void onEventMainThread(StringPair payload) {
        DialogUtils.showMessageDialog(this, payload.first, payload.second);
    }

    /** A tap on a note's icon in the chat: the camera goes to the note. */
    public void onEventMainThread(IdNamePayload note) {
        EHChatMessage message = DaoAccess.getSession().getEHChatMessageDao().load(note.id);
        moveCameraTo(new LatLng(message.getLatitude(), message.getLongitude()));
    }

    /** A tap on a report item's icon in the chat: the camera goes to the item. */
    public void onEventMainThread(CommentId reportItem) {
        EHHuntingReportItem item = DaoAccess.getHuntingReportItemById(reportItem.id);
        // The item's coordinates are stored as strings in mercator units; they are parsed and
        // converted to latitude and longitude before the camera moves.
        moveCameraTo(AppUtils.mercatorToLatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon())));
    }

    /** A tap on a member's icon in the chat: the camera goes to the member, if it has a position. */
    public void onEventMainThread(ErrorTextHolder username) {
        // The user is looked up by the name or email carried in the payload's message field; a
        // user without a position yields a null latLng, which leads to the offline dialog.
        LatLng latLng = MapObjectAdapter.MapObjectItem.fromUser(DaoAccess.getUserByNameOrEmail(username.message)).latLng;
        if (latLng == null) {
            DialogUtils.showMessageDialog(this, localizedStrings.getTranslatedString(R.string.error_offline_user_title),
                    localizedStrings.getTranslatedString(R.string.error_offline_user_message));
        } else {
            moveCameraTo(latLng);
        }
    }

    /** As the map search's "Go to": the zoom is only raised, to 12 at least. */
    public void moveCameraTo(LatLng latLng) {
        HuntingMapView mapView = getMapView();
        if (mapView != null) {
            mapView.moveCamera(latLng, Math.max(mapView.getZoom(), 12.0), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Location updates stop on every pause and are requested again only when the next
        // MapReadyEvent arrives.
        LocationTracker sessionManager = this.mapSessionManager;
        if (sessionManager.hasLocationEngine()) {
            ((GoogleLocationEngine) sessionManager.locationEngine).removeUpdates();
        }
    }

    /**
     * Runs after the fragments have resumed, when dialog transactions are allowed again. The
     * pending flag is cleared afterwards, so the checks run only once per onStart.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        if (startHuntingCheckPending) {
            shownDialogTracker.showPendingDialogs();
            showStartHuntingWarning();
            startHuntingCheckPending = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both known request codes finish through their helpers' completeRequest; any other code
        // goes to the superclass, so fragments still receive their results.
        switch (requestCode) {
            case 8001:
                locationPermissionHelper.completeRequest();
                break;
            case 8002:
                notificationPermissionHelper.completeRequest();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user is sent to the login screen, and this screen finishes instead of
        // showing a map with no session.
        boolean isLoggedIn = AppPreferences.isLoggedIn();
        if (!isLoggedIn) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Save instance state method
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every flag stored here is read back in onCreate under the same key, so dialogs already
        // shown and the picked context item survive a recreation.
        super.onSaveInstanceState(outState);

        outState.putInt(CURRENT_TEAM_ID_KEY, currentTeamId);
        outState.putString(SHOWN_DIALOG_TAG_KEY, shownDialogTracker.lastDialogTag);
        outState.putBoolean(START_HUNTING_WARNING_WAS_SHOWN_KEY, startHuntingWarningShown);
        outState.putBoolean(NOT_PREMIUM_TEAM_WARNING_WAS_SHOWN_KEY, notPremiumWarningShown);
        outState.putBoolean(EMAP_INFO_WAS_SHOWN_KEY, emapInfoShown);
        outState.putBoolean(ETRACKER_OWNER_WARNING_WAS_SHOWN_KEY, teamWarningHelper.alertShown);
        outState.putInt(NEW_MAP_OBJECT_MENU_ITEM_ID_KEY, newMapObjectMenuItemId);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // Arms the one-shot check in onPostResume. The location permission request is also
        // repeated on every start.
        startHuntingCheckPending = true;
        mapSessionManager.hasLocationEngine();
        // permissions
        locationPermissionHelper.request();
        // onStop removed the pending hide, so it is posted again here with a full 10 seconds.
        if (autoHideLabelsTask != null) {
            floatingMenu.postDelayed(autoHideLabelsTask, LABELS_DISPLAY_DURATION);
        }
        ((MapActivityCallbackListener) mapPresenter).listener.register(this);

        // Register network receivers
        NetworkEvents networkEvents = this.networkMonitor;
        networkEvents.register();
    }

    /**
     * On stop method
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MapActivityCallbackListener) mapPresenter).listener.unregister(this);

        // Unregister network receivers
        NetworkEvents networkEvents = this.networkMonitor;
        networkEvents.unregister();

        // Cancel position handlers
        AlarmScheduler.cancelPositionHandler();

        // Cancel timers
        AlarmScheduler.mapObjectsTimer.cancel();
        AlarmScheduler.eTracksTimer.cancel();
        AlarmScheduler.dogsTimer.cancel();
        AlarmScheduler.usersTimer.cancel();

        // Cancel handlers
        if (autoHideLabelsTask != null) {
            floatingMenu.removeCallbacks(autoHideLabelsTask);
        }

        isStarted = false;
    }

    @Override
    public TranslationState getState() {
        return mapState;
    }

    /**
     * True only when positions are loaded and either teamSwitching is set or the user is not
     * premium. For example, a non-premium user with loaded positions gets true, and a premium user
     * with loaded positions but teamSwitching false gets false.
     */
    public boolean canUseMap() {
        return (teamSwitching || !AppPreferences.isUserPremium()) && positionsLoaded;
    }

    /**
     * Modes 8, 24 and 32 get a tinted icon on the right side and no text; mode 34 gets the
     * translated course text and no icon. Any other mode clears both.
     */
    public final void updateCameraTrackingButton(Button cameraTrackingButton, int mode) {
        String textCameraTrackingMode = null;
        int resourceCameraTrackingMode = 0;

        switch (mode) {
            case 8:
                resourceCameraTrackingMode = R.drawable.camera_mode_none;
                break;
            case 24:
                resourceCameraTrackingMode = R.drawable.camera_mode_tracking;
                break;
            case 32:
                resourceCameraTrackingMode = R.drawable.ic_compass_white_24dp;
                break;
            case 34:
                textCameraTrackingMode = localizedStrings.getTranslatedString(R.string.map_text_course);
                break;
        }

        Drawable cameraTrackingIcon = resourceCameraTrackingMode != 0
                ? AppUtils.getTintedDrawable(
                this,
                resourceCameraTrackingMode,
                R.color.button_on_map_foreground,
                PorterDuff.Mode.MULTIPLY
        )
                : null;

        cameraTrackingButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                cameraTrackingIcon,
                null
        );
        cameraTrackingButton.setText(textCameraTrackingMode);
    }

    /**
     * Show map fragment
     */
    public final void showMapFragment() {
        mapFragment = new HuntingMapFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.mapFragmentContainer, mapFragment, HuntingMapFragment.CLASS_NAME);
        transaction.commit();
    }

    /**
     * The common end of every loading path: it removes a team-switch progress dialog if there is
     * one and re-evaluates the buttons, since the loading flags may have changed.
     */
    public final void hideProgressAndRefresh() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        updateFabStates();
    }

    public void onEventMainThread(ApiErrorHolder errorEvent) {
        // A permission error shows only a dialog, and only while no dialog with that tag exists;
        // it then returns, skipping the snackbar and logout steps below.
        if (errorEvent.apiError.getErrorType() == EHAPIErrorType.NOT_HAVE_PERMISSION_ERROR) {
            // Permission error is displayed only once
            String tag = SimpleDialog.TAG + "NotPermition";
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag(tag) == null) {
                SimpleDialog dialog = SimpleDialog.newInstance(
                        errorEvent.apiError.getErrorTitle(),
                        errorEvent.apiError.getErrorMessage(),
                        localizedStrings.getTranslatedString(R.string.ok_button),
                        "",
                        -1,
                        null
                );
                dialog.show(getSupportFragmentManager(), tag);
            }
            return;
        }

        // Network errors get no snackbar while the offline snackbar is up, so the two messages do
        // not stack; every other error type gets one.
        if (errorEvent.apiError.getErrorType() != EHAPIErrorType.NETWORK_ERROR || networkSnackbar == null) {
            TranslationManager translations = TranslationManager.getInstance();
            ShareUtils.showSnackbar(
                    getWindow().getDecorView().findViewById(android.R.id.content),
                    translations.translateText(errorEvent.apiError.getErrorMessage()),
                    null,
                    null,
                    0,
                    null
            );
        }

        EHAPIError error = errorEvent.apiError;
        EHAPIErrorType type = error.getErrorType();
        // A server error gets a dialog in addition to the snackbar above. Kicked-out and
        // unauthorized errors end the session, passing the error type on to logout.
        if (type == EHAPIErrorType.INTERNAL_SERVER_ERROR) {
            DialogUtils.showServerErrorDialog(getSupportFragmentManager(), error);
        }

        // Log out if needed
        if (type == EHAPIErrorType.KICKED_OUT_ERROR ||
                type == EHAPIErrorType.UNAUTHORIZED_ERROR) {
            EasyhuntApp.api.logout(false, type);
        }
    }

    /**
     * Handles map type change
     *
     * @param mapTypeEvent includes the map type id
     */
    public void onEventMainThread(LocationIndex mapTypeEvent) {
        MapType mapType = MapType.getMapTypeById(mapTypeEvent.index);

        // Store map type in app preferences
        AppPreferences.prefs.edit().putInt("mapTypePrefV2", mapType.getId()).apply();

        if (mapFragment == null) {
            mapFragment = (HuntingMapFragment) getSupportFragmentManager()
                    .findFragmentByTag(HuntingMapFragment.CLASS_NAME);
        }
        if (mapFragment == null) {
            showMapFragment();
        } else if (getMapView() != null) {
            getMapView().clearLines();
        }

        if (AppPreferences.getMapType() == MapType.EMAP) {
            showEmapInfo();
        }
    }

    public void onEventMainThread(HunterRoleHolder holder) {
        updateHunterRole(holder.role);
    }

    /**
     * Handles logout
     *
     * @param logoutEvent
     */
    public void onEventMainThread(LogoutEvent logoutEvent) {
        if (!EHAPIErrorType.APP_KILLED_ERROR.equals(logoutEvent.errorType)) {
            Intent intent = new Intent(this, LoginActivity.class);
            EHAPIErrorType errorType = logoutEvent.errorType;
            if (errorType != null) {
                intent.putExtra("ErrorTypeExtra", errorType);
            }
            startActivity(intent);
        }
        finish();
    }

    public void onEventMainThread(FragmentHolder formEvent) {
        // A flagged request clears the whole form stack and opens the drawer, so the form becomes
        // the only one shown. Without the flag it is pushed on top of the current forms, even
        // while the drawer is closed.
        if (formEvent.flagged) {
            ActiveMenuFragment menuFragment = activeMenuFragment;
            while (menuFragment.hasFormFragment()) {
                menuFragment.popFormFragment();
            }
            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
        activeMenuFragment.showFormFragment(formEvent.fragment);
    }

    /**
     * Network status onEvent method.
     *
     * @param event Network event.
     */
    public void onEventMainThread(ConnectivityChanged event) {
        ConnectivityStatus status = event.getConnectivityStatus();
        boolean hadInternet = hasInternet;

        // Only OFFLINE and WIFI_CONNECTED_HAS_NO_INTERNET count as no internet; every other status
        // counts as connected.
        hasInternet = !status.equals(ConnectivityStatus.OFFLINE) && !status.equals(ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET);
        if (!hasInternet && hadInternet) {
            TranslationManager localizedStrings = TranslationManager.getInstance();
            Snackbar snackbar = ShareUtils.showSnackbar(
                    getWindow().getDecorView().findViewById(android.R.id.content),
                    localizedStrings.translateText(getString(R.string.dialog_no_network_title)),
                    localizedStrings.getTranslatedString(android.R.string.ok),
                    null,
                    -2,
                    0xFFFF4444
            );
            networkSnackbar = snackbar;

            // On dismissal the callback clears networkSnackbar, whether the user tapped OK or
            // connectivity returned. That lets the API error handler show network snackbars again.
            Snackbar.Callback callback = new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    BaseTransientBottomBar shownSnackbar = MapActivity.this.networkSnackbar;
                    if (shownSnackbar != null) {
                        shownSnackbar.removeCallback(this);
                        MapActivity.this.networkSnackbar = null;
                    }
                }
            };
            snackbar.addCallback(callback);
        } else if (hasInternet) {
            // When connectivity returns, the open offline snackbar is dismissed, and its callback
            // then clears the field.
            if (networkSnackbar != null) {
                networkSnackbar.dismiss();
            }
        }
    }

    public void onEventMainThread(EmptyMarker failedEvent) {
        TranslationManager localizedStrings = TranslationManager.getInstance();
        ShareUtils.showSnackbar(
                getWindow().getDecorView().findViewById(android.R.id.content),
                localizedStrings.translateText(getString(R.string.error_send_position_failed)),
                null,
                null,
                0,
                null
        );
    }

    public void onEventMainThread(UnhandledRetrofitErrorEvent errorEvent) {
        TranslationManager localizedStrings = TranslationManager.getInstance();
        ShareUtils.showSnackbar(
                getWindow().getDecorView().findViewById(android.R.id.content),
                localizedStrings.translateText(getString(R.string.error_unhandled_retrofit_message)),
                null,
                null,
                0,
                null
        );
    }

    /**
     * Shows readers of a conversation item
     *
     * @param readerList provided from {@code ConversationItemReadersFragment}
     */
    public void onEventMainThread(ReaderListHolder readerList) {
        List readers = readerList.readers;
        // Hosted by the drawer fragment's child fragment manager under READERS_TAG, which is where
        // the FeedIdHolder handler looks for it; the factory builds the list fragment from the
        // captured readers.
        SimpleFragmentDialog.newFragmentInstance(() -> newReadersFragment(readers),
                localizedStrings.getTranslatedString(R.string.map_text_search_by_users)
        ).show(activeMenuFragment.getChildFragmentManager(), READERS_TAG);
    }

    public void onEventMainThread(MapDetailsErrorEvent failedEvent) {
        TranslationManager localizedStrings = TranslationManager.getInstance();
        ShareUtils.showSnackbar(
                getWindow().getDecorView().findViewById(android.R.id.content),
                localizedStrings.translateText(getString(R.string.crouton_map_data_ko)),
                localizedStrings.getTranslatedString(android.R.string.ok),
                null,
                -2,
                0xFFFF4444
        );

        // Besides the snackbar, the failure ends the loading state, so a team-switch progress
        // dialog does not stay open.
        hideProgressAndRefresh();
    }

    /**
     * Shows participants of a conversation
     *
     * @param participantsList provided from {@code ConversationParticipantsFragment}
     */
    public void onEventMainThread(ParticipantListHolder participantsList) {
        List participants = participantsList.participants;
        // Same hosting as the readers dialog, under PARTICIPANTS_TAG, so picking a user can
        // dismiss it too.
        SimpleFragmentDialog.newFragmentInstance(() -> newParticipantsFragment(participants),
                localizedStrings.getTranslatedString(R.string.map_text_search_by_users)
        ).show(activeMenuFragment.getChildFragmentManager(), PARTICIPANTS_TAG);
    }

    /**
     * Show conversation info
     *
     * @param conversationEvent
     */
    public void onEventMainThread(ConversationHolder conversationEvent) {
        EHSyledorConversation conversation = conversationEvent.conversation;
        SyledorInfoFragment fragment = new SyledorInfoMenuFragment();
        fragment.conversation = conversation;
        activeMenuFragment.showFormFragment(fragment);
    }

    public void onEventMainThread(UsersChangedEvent signal) {
        EasyhuntApp.api.refreshUsers();
    }

    /**
     * Refetches all dogs when the bus reports a change; DatabaseSyncCallback receives the result.
     */
    public void onEventMainThread(DogsChangedEvent dogsEvent) {
        // Load all dogs
        ApiRequests api = EasyhuntApp.api;
        DatabaseSyncCallback callback = new DatabaseSyncCallback(api);
        api.service.fetchDogs(callback);
    }

    /**
     * Sends a system chat message with the current location
     *
     * @param messageEvent
     */
    public void onEventMainThread(SystemMessageEvent messageEvent) {
        // Without a known location the message is sent at 0.0, 0.0. The timestamp is in whole
        // seconds, so 5500 ms becomes 5, and latitude and longitude are narrowed to float.
        Location location = MapConstants.lastLocationHolder.getLastLocation();
        if (location == null) {
            location = AppUtils.createLocation(0.0, 0.0);
        }
        long utcTime = new Date().getTime() / 1000L;
        UpdateNotice message = new UpdateNotice(
                utcTime,
                messageEvent.messageType,
                (float) location.getLatitude(),
                (float) location.getLongitude(),
                false,
                0L
        );
        // On failure the error is both re-posted as ApiErrorWrapper and shown in a dialog; on
        // success the sent message is posted inside a ModelHolder.
        ApiRequests.GenericListener<Response> listener = new ApiRequests.GenericListener<Response>() {
            @Override
            public void onApiError(EHAPIError apiError) {
                EasyhuntApp.eventBus.post(new ApiErrorWrapper(apiError));
                DialogUtils.showMessageDialog(
                        MapActivity.this,
                        apiError.getErrorTitle(),
                        apiError.getErrorMessage()
                );
            }

            @Override
            public void onSuccess(Response response) {
                EasyhuntApp.eventBus.post(new ModelHolder(message));
            }
        };
        EasyhuntApp.api.sendChatMessage(message, listener);
    }

    public void onEventMainThread(ApiErrorSignal signal) {
        int currentTeamCount = UnreadCounters.getInstance().getCurrentTeamChatCount();
        // When the current team has unread chat messages, the chat notification count is lowered
        // by exactly that number.
        if (currentTeamCount > 0) {
            ((AppComponent) AppUtils.getInstance()).getNotificationHelper().decreaseNotificationCount(
                    CloudMessageData.Category.CHAT,
                    currentTeamCount,
                    new MapResponseCallback(this)
            );
        }
    }

    public void onEventMainThread(PositionTaskMarker modeEvent) {
        // The hunting-mode label and menu text follow the service state at the moment of the
        // event.
        boolean isActive = SendPositionToServerService.running;
        huntingModeIsOffTextView.setVisibility(!isActive ? View.VISIBLE : View.GONE);
        updateHuntingModeText();
        AppUtils.showFirstDialog();
    }

    public void onEventMainThread(FetchTickEvent fetchEvent) {
        // The same fetch as in refreshPositionsAndMessages, but without the team-id check and
        // without scheduling the handler; its listener also replaces teamCallback.
        ApiRequests.GenericListener<Void> callback = teamCallback = new ApiRequests.GenericListener<>();
        ApiRequests api = EasyhuntApp.api;
        PositionsCallback positionsCallback = new PositionsCallback(api, callback);
        api.service.fetchPositionsAndChatMessagesNew(positionsCallback);
    }

    public void onEventMainThread(SnackbarMessageEvent textPayload) {
        String text = textPayload.getText();
        boolean isError = textPayload.isError;
        TranslationManager localizedStrings = TranslationManager.getInstance();
        // Error texts differ only in the colour argument; both variants translate the text first.
        if (isError) {
            ShareUtils.showSnackbar(
                    getWindow().getDecorView().findViewById(android.R.id.content),
                    localizedStrings.translateText(text),
                    null,
                    null,
                    0,
                    0xFFFF4444
            );
        } else {
            ShareUtils.showSnackbar(
                    getWindow().getDecorView().findViewById(android.R.id.content),
                    localizedStrings.translateText(text),
                    null,
                    null,
                    0,
                    null
            );
        }
    }

    /**
     * Update view after the map is ready
     *
     * @param readyEvent
     */
    public void onEventMainThread(MapReadyEvent readyEvent) {
        // Show emap warning
        if (AppPreferences.getMapType() == MapType.EMAP) {
            showEmapInfo();
        }

        LocationTracker sessionManager = this.mapSessionManager;
        // The engine only exists once set up, so updates are requested only in that case; onPause
        // removes them again.
        if (sessionManager.hasLocationEngine()) {
            ((GoogleLocationEngine) sessionManager.locationEngine).requestUpdates();
        }

        // onStop cancels these timers, so each cancelled one runs again once the map is ready again.
        AlarmScheduler.mapObjectsTimer.start();
        AlarmScheduler.eTracksTimer.start();
        AlarmScheduler.dogsTimer.start();
        AlarmScheduler.usersTimer.start();

        int currentTeamId = AppPreferences.getTeamId();
        // A team changed elsewhere forces a full switch. Otherwise a premium user not yet in the
        // teamSwitching state fetches map details. Everyone else fetches trackers while positions
        // are not loaded, or refreshes positions once they are; in both of those branches
        // positionsLoaded true makes canUseMap true, so the refresh runs.
        if (this.currentTeamId != currentTeamId) {
            switchTeam(ShareUtils.getTeamById(currentTeamId));
        } else {
            if (AppPreferences.isUserPremium()) {
                if (!teamSwitching) {
                    EasyhuntApp.api.fetchMapDetails();
                } else {
                    EasyhuntApp.eventBus.post(new RefreshMapObjectsEvent());
                    if (!positionsLoaded) {
                        EasyhuntApp.api.fetchTrackers(null);
                    } else if (canUseMap()) {
                        EasyhuntApp.eventBus.post(new PositionsRefreshEvent());
                        // Reload messages and positions
                        refreshPositionsAndMessages();
                    }
                }
            } else {
                if (!positionsLoaded) {
                    EasyhuntApp.api.fetchTrackers(null);
                } else if (canUseMap()) {
                    EasyhuntApp.eventBus.post(new PositionsRefreshEvent());
                    // Reload messages and positions
                    refreshPositionsAndMessages();
                }
            }
        }
    }

    public void onEventMainThread(MapDetailsUpdatedEvent detailsEvent) {
        // The map-objects timer posts this event again every 15 s; only the first load after a
        // team switch marks positions stale, or the map would never stay usable.
        if (teamSwitching) {
            return;
        }
        teamSwitching = true;
        positionsLoaded = false;

        EasyhuntApp.api.fetchTrackers(null);
    }

    public void onEventMainThread(NetworkFlag finishedEvent) {
        hideProgressAndRefresh();
    }

    public void onEventMainThread(NetworkErrorNotice failedEvent) {
        hideProgressAndRefresh();
    }

    public void onEventMainThread(UsersFetchedEvent loadedEvent) {
        // Set before hideProgressAndRefresh, so the button update inside it already sees the
        // loaded positions.
        positionsLoaded = true;
        // Hide progress and reload positions
        hideProgressAndRefresh();
        refreshPositionsAndMessages();

        if (!AppPreferences.isUserPremium()) {
            showNotPremiumWarning();
        }

        // Warn about eTrackers of a premium team once
        EtrackerAlertDialog warningHelper = this.teamWarningHelper;
        // The eTracker check runs once per instance, and only for a known team with more than one
        // user; a team whose only user is the current one is skipped. A real premium team checks
        // its trackers through a silent request, while a team with only the subscription gets the
        // inactive-team alert directly.
        if (!warningHelper.alertShown) {
            Login.Response.Team team = ShareUtils.getCurrentTeam();
            long usersCount = DaoAccess.getSession().getEHUserDao().queryBuilder().count();
            if (team != null && usersCount > 1L) {
                if (team.isRealPremiumTeam()) {
                    ApiRequests apiWrapper = EasyhuntApp.api;
                    InactiveETrackerCallback callback = new InactiveETrackerCallback(warningHelper, team);
                    apiWrapper.service.fetchETrackers(apiWrapper.createSilentCallback(callback));
                } else if (team.hasETrackPlusSubscription()) {
                    warningHelper.showAlert(
                            R.string.alert_team_inactive_title,
                            R.string.alert_team_inactive_message
                    );
                }
            }
        }
    }

    public void onEventMainThread(UsersErrorEvent failedEvent) {
        hideProgressAndRefresh();

        // Ending the loading state on failure lets the screen leave the progress dialog;
        // non-premium users still get their notice.
        if (!AppPreferences.isUserPremium()) {
            showNotPremiumWarning();
        }
    }

    public void onEventMainThread(ChatMessagesUpdatedEvent updatedEvent) {
        FragmentManager fm = getSupportFragmentManager();
        // While the chat dialog is open the badge is not redrawn; an ApiErrorNotice is posted
        // instead.
        if (fm.findFragmentByTag(ChatDialog.TAG) == null) {
            updateChatBadge();
        } else {
            EasyhuntApp.eventBus.post(new ApiErrorNotice());
        }
    }

    public void onEventMainThread(MessageNotice popEvent) {
        activeMenuFragment.popFormFragment();
    }

    public void onEventMainThread(MessageEvent event) {
        activeMenuFragment.progressBar.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(MessageAck event) {
        activeMenuFragment.progressBar.setVisibility(View.GONE);
    }

    public void onEventMainThread(CloseDrawerEvent closeEvent) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void onEventMainThread(UserSavedEvent userSaved) {
        throw null;
    }

    /**
     * The marker dialog is dismissed first. A null location creates nothing; otherwise the id
     * saved from the context menu decides what to create at that point.
     */
    public void onEventMainThread(MapEvent$NewMapObjectMoved newMapObjectMoved) {
        DialogUtils.dismissDialog(getSupportFragmentManager(), NEW_MAP_OBJECT_TAG);
        if (newMapObjectMoved.getNewLocation() != null) {
            LatLng latLng = newMapObjectMoved.getNewLocation();
            // Create the object chosen in the map context menu
            switch (newMapObjectMenuItemId) {
                case R.id.menu_map_game:
                    // Game needs hunt types. When none are stored, animals are fetched first and
                    // MapLocationCallback gets the point along with the result; otherwise the
                    // point is posted at once.
                    if (DaoAccess.getHuntTypes().size() == 0) {
                        ApiRequests api = EasyhuntApp.api;
                        MapLocationCallback callback = new MapLocationCallback(this, latLng);
                        AnimalsCallback animalsCallback = new AnimalsCallback(api, callback);
                        api.service.fetchAnimals(animalsCallback);
                        break;
                    }
                    EasyhuntApp.eventBus.post(new LocationPointHolder(latLng));
                    break;
                case R.id.menu_map_note:
                    EasyhuntApp.eventBus.post(new AddNoteEvent(latLng));
                    break;
                case R.id.menu_map_stand:
                    EasyhuntApp.eventBus.post(new AddStandEvent(latLng));
                    break;
                case R.id.menu_map_symbol:
                    EasyhuntApp.eventBus.post(new SymbolEvent(latLng, SymbolEvent.EventType.CREATE_INPUT));
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(StartHuntingRequestEvent startEvent) {
        showStartHuntingDialog();
    }

    /**
     * The event's value is a hunter role index. A premium user sends the role with the current
     * position, and without a known location only a snackbar appears and the role is not changed
     * here. Other users store the role locally. The role form is popped in every case.
     */
    public void onEventMainThread(IdHolder roleEvent) {
        if (AppPreferences.isUserPremium()) {
            Location location = MapConstants.lastLocationHolder.getLastLocation();
            if (location != null) {
                UserPositionRequest request = new UserPositionRequest(
                        location.getAccuracy(),
                        location.getBearing(),
                        UserPosition$HunterRole.toHunterRoleFromIndex(roleEvent.value),
                        (float) location.getLatitude(),
                        (float) location.getLongitude()
                );
                ApiRequests api = EasyhuntApp.api;
                LocationPostNotifyCallback callback = new LocationPostNotifyCallback(api, request);
                api.service.sendPosition(request, callback);
            } else {
                TranslationManager localizedStrings = TranslationManager.getInstance();
                ShareUtils.showSnackbar(
                        getWindow().getDecorView().findViewById(android.R.id.content),
                        localizedStrings.translateText(getString(R.string.user_location_unknown)),
                        null,
                        null,
                        0,
                        null
                );
            }
        } else {
            UserPosition$HunterRole role = UserPosition$HunterRole.toHunterRoleFromIndex(roleEvent.value);
            updateHunterRole(role);
        }
        activeMenuFragment.popFormFragment();
    }

    /**
     * Handles the language change. The menu is re-inflated so item titles reload,
     * refreshMenuLabels runs after the inflate because the new action views start empty, and then
     * the whole menu is translated.
     */
    public void onEventMainThread(ErrorReport languageEvent) {
        // Pop last form fragment
        activeMenuFragment.popFormFragment();
        // Update translation manager language
        localizedStrings.setLanguage(LanguageUtils.getCurrentLanguage());
        // Recreate navigation menu
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.menu_map_navigation);
        refreshMenuLabels();
        // Translate menu
        localizedStrings.translateView(navigationView);
        // Update camera mode button
        if (getMapView() != null) {
            updateCameraTrackingButton(cameraTrackingButton, getMapView().getCurrentMode());
        }
        // Update floating menu labels
        MenuLabels menuLabels = floatingMenuHelper;
        TranslationManager translations = TranslationManager.getInstance();
        // The loop stops at whichever is shorter, the menu's children or the stored labels; for
        // example, 5 children and 4 labels update indexes 0 to 3.
        for (int i = 0; i < menuLabels.menu.getChildCount()
                && i < menuLabels.labels.length; i++) {
            View child = menuLabels.menu.getChildAt(i);
            if (child instanceof FloatingActionButton) {
                ((FloatingActionButton) child)
                        .setLabelText(translations.translateText(menuLabels.labels[i]));
            }
        }
    }

    public void onEventMainThread(MessageMarker createdEvent) {
        activeMenuFragment.popFormFragment();
        TranslationManager localizedStrings = TranslationManager.getInstance();
        ShareUtils.showSnackbar(
                getWindow().getDecorView().findViewById(android.R.id.content),
                localizedStrings.translateText(getString(R.string.request_for_support_created)),
                null,
                null,
                0,
                null
        );
    }

    /**
     * Any open readers or participants dialog is closed first. A user details form already present
     * under its tag is reused, and a new one gets the presenter class and the user id; both get
     * the square-icon argument.
     */
    public void onEventMainThread(FeedIdHolder userEvent) {
        DialogFragment userListFragment =
                (SimpleFragmentDialog) activeMenuFragment.getChildFragmentManager()
                        .findFragmentByTag(READERS_TAG);
        if (userListFragment != null) {
            userListFragment.dismiss();
        }

        userListFragment =
                (SimpleFragmentDialog) activeMenuFragment.getChildFragmentManager()
                        .findFragmentByTag(PARTICIPANTS_TAG);
        if (userListFragment != null) {
            userListFragment.dismiss();
        }

        // Display user details
        if (userEvent.feedId != null) {
            UserDetailsMenuFragment userDetailsFragment = (UserDetailsMenuFragment) getSupportFragmentManager()
                    .findFragmentByTag(UserDetailsFragment.TAG);
            if (userDetailsFragment == null) {
                Long userId = userEvent.feedId;
                userDetailsFragment = new UserDetailsMenuFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("PRESENTER_CLASS_ARG", UserDetailsPresenter.class);
                bundle.putLong("ITEM_ID_ARG", userId);
                userDetailsFragment.setArguments(bundle);
            }
            userDetailsFragment.ensureArguments().putBoolean("ROUND_ICON_ARG", false);
            drawerLayout.openDrawer(Gravity.START);
            activeMenuFragment.showFormFragment(userDetailsFragment);
        }
    }

    /**
     * Open chat settings of a user
     *
     * @param settingsEvent
     */
    public void onEventMainThread(OpenUserChatSettingsEvent settingsEvent) {
        // Only acts while started, so an event arriving in the background opens no form. A null
        // user id is sent on as 0.
        if (isStarted) {
            Long userId = settingsEvent.userId;
            BaseFragment fragment = new SyledorCreateMenuFragment();
            long id = userId != null ? userId.longValue() : 0L;
            fragment.ensureArguments().putLong("USER_ID_ARG", id);
            drawerLayout.openDrawer(Gravity.START);
            activeMenuFragment.showFormFragment(fragment);
        }
    }

    /**
     * "New" in the drawer's conversation list opens the new-conversation form, with no user chosen
     */
    public void onEventMainThread(ConversationIdHolder event) {
        // The holder's id is passed as the user id, so a null id arrives as 0 in the handler
        // above.
        onEventMainThread(new OpenUserChatSettingsEvent(event.conversationId));
    }

    /**
     * The action bar's "Next" of the drawer's new-conversation form opens the recipients, as the
     * form's own Next does
     */
    public void onEventMainThread(MessageDraft draft) {
        // Only while started; the recipients form gets a presenter built from the draft's title,
        // body and attachments.
        if (isStarted) {
            SyledorUserMenuFragment fragment = new SyledorUserMenuFragment();
            fragment.presenter = new SyledorUserListPresenter(draft.title, draft.body, draft.attachments);
            activeMenuFragment.showFormFragment(fragment);
        }
    }

    public void onEventMainThread(MessageFlag closeEvent) {
        activeMenuFragment.popFormFragment();
    }

    /**
     * A conversation deleted from its info form: the drawer goes back to the conversation list
     */
    public void onEventMainThread(ConversationIdPayload deletedEvent) {
        activeMenuFragment.popFormFragment();
    }

    /**
     * Pops two forms, one more than the single pop for a deleted conversation.
     */
    public void onEventMainThread(ConversationClosedEvent closedEvent) {
        activeMenuFragment.popFormFragment();
        activeMenuFragment.popFormFragment();
    }

    public void onEventMainThread(SubjectPayload payload) {
        if (isStarted) {
            String phone = payload.subject;
            // ACTION_DIAL only opens a dialer with the number filled in and places no call. The
            // chooser is titled with the translated call text.
            Uri number = Uri.fromParts("tel", phone, null);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(Intent.createChooser(callIntent, localizedStrings.getTranslatedString(R.string.text_call)));
        }
    }
}
