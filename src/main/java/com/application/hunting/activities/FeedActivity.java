/*
 * Runs the main feed screen: a three-page pager (news feed, team, own posts), a bottom tab bar
 * with badges, a slide-up menu for picking a post type, and a search toolbar. It also turns
 * app-wide bus events into fragments, dialogs and API requests. The activity registers on the
 * event bus in onResume and unregisters in onPause, so the onEvent and onEventMainThread handlers
 * below run only while it is in the foreground. Most handlers look up a fragment by a tag built
 * from an id, create it with arguments only when none exists, and pass it to openFragment; a
 * matching completion event calls removeFragment with the same tag. FeedPagerAdapter owns the
 * pages, caches them by position for getCurrentFragment, and on each page change refreshes the
 * search toolbar and tab selection. A shared keep-alive handler in AlarmScheduler is started in
 * onCreate or onStart when it is absent and cancelled in onStop.
 */
package com.application.hunting.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import de.keyboardsurfer.android.widget.crouton.Style;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import app.core.AppPreferences;
import app.listeners.FeedCancelClickListener;
import app.listeners.FeedDenyFollowerClickListener;
import app.listeners.FeedDismissClickListener;
import app.listeners.FeedDismissListener;
import app.listeners.FeedFilterClickListener;
import app.listeners.FeedFilterSecondClickListener;
import app.listeners.FeedFilterThirdClickListener;
import app.listeners.FeedFirstTabClickListener;
import app.listeners.FeedMenuToggleClickListener;
import app.listeners.FeedCancelDialogListener;
import app.listeners.FeedSecondTabClickListener;
import app.listeners.FeedSecondaryCancelListener;
import app.listeners.FeedUnfollowClickListener;
import app.listeners.HuntingReportEditingCallback;
import app.listeners.HuntingReportInfoCallback;
import app.listeners.FeedFollowCallback;
import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import api.callback.ErrorAwareCallback;
import api.callback.UserSyncCallback;
import api.callback.UserSaveCallback;
import api.callback.ResponseCallback;
import api.callback.UserCallback;
import app.hunting.payload.UserProfile;
import app.dao.DaoAccess;
import app.team.members.DogDetailsFragment;
import app.auth.model.ApiErrorHolder;
import app.auth.model.AuthEvent;
import app.payload.calendar.CalendarEventPayload;
import app.payload.conversation.ConversationHolder;
import app.payload.conversation.ConversationIdHolder;
import app.payload.conversation.ConversationIdPayload;
import app.payload.conversation.ConversationSignal;
import app.payload.conversation.SyledorListOpenEvent;
import app.payload.conversation.MessageDraft;
import app.payload.conversation.ParticipantListHolder;
import app.payload.conversation.ReaderListHolder;
import app.feed.FeedCountBox;
import app.feed.FeedCountTag;
import app.feed.FeedEntryCarrier;
import app.feed.FeedEntrySlot;
import app.feed.FeedErrorHolder;
import app.feed.FeedGroupBox;
import app.feed.FeedGroupCarrier;
import app.feed.FeedIdHolder;
import app.hunting.core.events.user.ProfileUpdatedEvent;
import app.feed.FeedLoadingEvent;
import app.feed.OwnProfileClickEvent;
import app.feed.FeedMarkerS;
import app.events.feed.KeepAliveEvent;
import app.event.feed.FeedRefreshRequestEvent;
import app.hunting.core.events.user.UserChangedEvent;
import app.feed.FeedOffset;
import app.hunting.core.events.feed.FeedPendingEvent;
import app.feed.FeedRefId;
import app.feed.FeedSeqNo;
import app.feed.FeedUserBox;
import app.feed.FeedUserCarrier;
import app.feed.FeedUserCell;
import app.feed.FeedUserLink;
import app.feed.FeedUserPin;
import app.feed.FeedUserRelay;
import app.feed.FeedUserSlot;
import app.feed.FeedUserTag;
import app.hunting.core.events.feed.FeedReloadEvent;
import app.feed.FeedTimeTag;
import app.hunting.core.events.feed.OpenEditCurrentUserEvent;
import app.hunting.core.events.feed.ReportSentEvent;
import app.feed.FeedRefKey;
import app.hunting.core.events.invite.InviteMemberSentEvent;
import app.hunting.core.events.team.InviteMemberEvent;
import app.map.model.GeoEvent;
import app.map.model.GeoLayer;
import app.map.model.GeoRegion;
import app.map.model.GeoShape;
import app.map.model.GeoTile;
import app.map.model.IdPair;
import app.map.model.ItemId;
import app.map.model.LatLngHolder;
import app.map.model.LocatedId;
import app.map.model.RecordId;
import app.map.model.SessionId;
import app.map.model.UserId;
import app.payload.message.SubjectPayload;
import app.payload.message.MessageMarker;
import app.payload.message.MessageTrigger;
import app.payload.message.TitlePayload;
import app.payload.message.BodyPayload;
import app.feed.model.FeedLikeEvent;
import app.feed.model.FeedShareEvent;
import app.feed.model.FeedSort;
import app.feed.model.DogHolder;
import app.tracking.timer.HeartbeatTask;
import app.tracking.timer.AlarmScheduler;
import app.notification.fcm.UnreadCounters;
import app.hunting.map.LayoutFragmentBase;
import app.translation.ui.TranslationManager;
import d.d.a.o.groups.GroupFeedFragment;
import app.feed.profile.FeedMarkerDialogCallback;
import app.feed.profile.FragmentHost;
import app.image.util.ShareUtils;
import app.image.util.EmptyErrorCallback;
import app.image.util.EmptyResponseCallback;
import app.image.util.FollowUserCallback;
import app.image.util.JsonHelper;
import app.image.util.LanguageUtils;
import app.image.util.SetTrackerCallback;
import app.permissions.LocationPermission;
import app.hunting.ui.support.SettingsWarningDialogs;
import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.utils.ui.DialogUtils;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.dialogs.SimpleFragmentDialog;
import com.application.hunting.syledor.ConversationItemReadersFragment;
import com.application.hunting.syledor.ConversationParticipantsFragment;
import com.application.hunting.syledor.SyledorCreateFragment;
import com.application.hunting.syledor.SyledorInfoFragment;
import com.application.hunting.syledor.SyledorListFragment;
import com.application.hunting.syledor.SyledorUserListFragment;
import com.application.hunting.syledor.SyledorUserListPresenter;
import com.application.hunting.feed.FeedFragment;
import com.application.hunting.feed.FeedLikersFragment;
import com.application.hunting.feed.FeedStream;
import com.application.hunting.feed.report.ReportFragment;
import com.application.hunting.feed.search.SearchFragment;
import com.application.hunting.fragments.feed.FollowersFragment;
import com.application.hunting.fragments.feed.FollowingFragment;
import com.application.hunting.fragments.feed.GroupMembersFragment;
import com.application.hunting.fragments.feed.PostFeedFragment;
import com.application.hunting.fragments.feed.UserImageFragment;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.error.EHAPIErrorType;
import com.application.hunting.network.model.feed.FeedEntry;
import com.application.hunting.team.TeamFragment;
import com.application.hunting.team.calendar.CalendarEventFragment;
import com.application.hunting.team.guest_codes.GuestCodeDetailsFragment;
import com.application.hunting.team.members.UserDetailsFragment;
import com.application.hunting.team.members.UserDetailsPresenter;
import com.application.hunting.team.reports.HuntingReportAwardInfoFragment;
import com.application.hunting.team.reports.HuntingReportEditingFragment;
import com.application.hunting.team.reports.HuntingReportInfoFragment;
import com.application.hunting.team.reports.HuntingReportItemCreateFragment;
import com.application.hunting.timers.SendPositionToServerService;
import com.application.hunting.ui.EditCurrentUserFragment;
import com.application.hunting.ui.map.menu_forms.InviteMemberFragment;
import com.application.hunting.ui.map.menu_forms.SupportFragment;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import api.callback.AnimalsCallback;
import api.callback.FeedProfileCallback;
import com.application.hunting.utils.ui.DialogUtils;

@ContentView(R.layout.activity_feed)
public class FeedActivity extends EHCommonActivity {

    /**
     * Tag under which the search fragment is opened. updateSearchToolbar, openSearchFragment and
     * closeSearchFragment all look the fragment up by this value, so all three must keep using it.
     */
    public static final String searchFragmentTag = SearchFragment.TAG;
    /**
     * Tag of the support form wrapped in a SimpleFragmentDialog. The MessageTrigger handler opens
     * it and the MessageMarker handler removes it by this same tag.
     */
    public static final String supportEmbeddedTag = SimpleFragmentDialog.TAG4 + ":" + "SupportEmbedded";

    /**
     * The readers and participants dialog tags are assigned in the static block at the end of the
     * class. These dialogs live in the conversation info fragment's child manager, not in the
     * activity's manager, so lookups must go through that child manager.
     */
    public static final String readersTag;
    public static final String participantsTag;

    /**
     * Tracks which settings warning dialog is on screen. Its lastDialogTag is written in
     * onSaveInstanceState and passed to a new instance in onCreate, and onResume asks it to show
     * pending dialogs once location permission is granted.
     */
    public SettingsWarningDialogs dialogStateTracker;

    @Inject public JsonHelper jsonUtils;
    /**
     * Holds the three tab pages. The current item index equals a FeedNavigationTabs ordinal, and
     * forPosition maps it back to a tab.
     */
    @InjectView(R.id.feedActivityViewPager) public ViewPager mViewPager;
    @InjectView(R.id.loadingView) public RelativeLayout loadingView;
    @InjectView(R.id.feedToolbar) public Toolbar feedToolbar;
    @InjectView(R.id.feedActivityTabs) public LinearLayout feedActivityTabs;
    @InjectView(R.id.feedActivityTabBadges) public LinearLayout feedActivityTabBadges;
    @InjectView(R.id.feedToolbarTitle) public TextView feedToolbarTitle;
    @InjectView(R.id.search_toolbar) public Toolbar searchToolbar;
    @InjectView(R.id.open_search_image_button) public ImageButton openSearchImageButton;
    @InjectView(R.id.close_search_image_button) public ImageButton closeSearchImageButton;

    @InjectView(R.id.newsFeedTabButton) public Button newsFeedTabButton;
    @InjectView(R.id.teamTabButton) public Button teamTabButton;
    @InjectView(R.id.postTabButton) public Button postTabButton;
    @InjectView(R.id.mapTabButton) public Button mapTabButton;
    @InjectView(R.id.profileTabButton) public Button profileTabButton;
    /**
     * Slide-up menu with the camera, gallery and text-only buttons. showPostTypesMenu shows it;
     * hidePostTypesMenuAnimated hides it, and onBackPressed and dispatchTouchEvent both call that
     * hide.
     */
    @InjectView(R.id.selectPostTypeMenuLinearLayout) public LinearLayout selectPostTypesMenu;

    @InjectView(R.id.selectPostTypeCameraButton) public Button takeNewPhotoButton;
    @InjectView(R.id.selectPostTypeGalleryButton) public Button pickImageFromGalleryButton;
    @InjectView(R.id.selectPostTypeOnlyTextButton) public Button onlyTextButton;

    /**
     * Badge text views filled by updateTabBadges and by the FeedUserTag handler. The profile badge
     * shows new followers plus unread conversations.
     */
    @InjectView(R.id.feedTabBadge) public TextView feedTabBadge;
    @InjectView(R.id.teamTabBadge) public TextView teamTabBadge;
    @InjectView(R.id.mapTabBadge) public TextView mapTabBadge;
    @InjectView(R.id.profileTabBadge) public TextView profileTabBadge;
    /**
     * Stays true until the first badge update that finds a feed count of zero. Only that update
     * delays the feed badge; later updates set it at once.
     */
    public boolean firstBadgeUpdate = true;

    @Override
    public int getContentLayoutId() {
        return R.id.feedContentLayout;
    }

    /**
     * Static entry for click listeners that only hold the activity. It runs the same animated hide
     * as the instance method.
     */
    public static void hidePostTypesMenu(FeedActivity feedActivity) {
        feedActivity.hidePostTypesMenuAnimated();
    }

    /**
     * Puts the request code into an int extra named "action" and starts PostFeedActivity with
     * plain startActivity. No result is therefore delivered back to onActivityResult.
     */
    public static void startPostFeedActivity(FeedActivity feedActivity, int requestCode) {
        Intent intent = new Intent(feedActivity, PostFeedActivity.class);
        intent.putExtra("action", requestCode);
        feedActivity.startActivity(intent);
    }

    /**
     * Static wrapper for updateSearchToolbar, called from FeedPagerAdapter.onPageSelected.
     */
    public static void refreshSearchToolbar(FeedActivity feedActivity) {
        feedActivity.updateSearchToolbar();
    }

    /**
     * Sets the entry directly on the fragment's field instead of putting it in an arguments
     * bundle. The FeedEntrySlot handler passes this factory to SimpleFragmentDialog as a supplier.
     */
    public static Fragment newLikersFragment(FeedEntry feedEntry) {
        FeedLikersFragment likersFragment = new FeedLikersFragment();
        likersFragment.feedEntry = feedEntry;
        return likersFragment;
    }

    /**
     * Same pattern for conversation participants: the raw list is stored on the fragment field as
     * given. The ParticipantListHolder handler uses it as a dialog supplier.
     */
    public static Fragment newParticipantsFragment(List aParticipants) {
        ConversationParticipantsFragment participantsFragment = new ConversationParticipantsFragment();
        participantsFragment.participants = aParticipants;
        return participantsFragment;
    }

    /**
     * Same pattern for the readers of a conversation item. The ReaderListHolder handler uses it as
     * a dialog supplier.
     */
    public static Fragment newReadersFragment(List aReaders) {
        ConversationItemReadersFragment readersFragment = new ConversationItemReadersFragment();
        readersFragment.readers = aReaders;
        return readersFragment;
    }

    @Override
    public boolean canNavigateUp() {
        return super.canNavigateUp();
    }

    @Override
    public void showLoading() {
        // Loading overlay. Follow and allow-follower requests show it; the offset profile fetch,
        // the follow-list refresh and the API error handler hide it.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setToolbarTitle(String titleString) {
        feedToolbarTitle.setText(titleString);
    }

    @Override
    public Toolbar getToolbar() {
        return feedToolbar;
    }

    @Override
    public void showTurnOffDialog() {
        AppUtils.showTurnOffDialog(this);
    }

    /**
     * Shows the search toolbar whenever the search fragment is in the manager. Otherwise the
     * toolbar shows only on the news feed page with an empty back stack. Examples: team page with
     * no search open, hidden; news feed with one pushed detail fragment, hidden; news feed with
     * nothing pushed, shown.
     */
    public final void updateSearchToolbar()
    {
        // The injected toolbar can be null if the layout lacks it, and then the whole update is
        // skipped.
        if(null != searchToolbar)
        {
            boolean searchFragmentActive = null != getSupportFragmentManager().findFragmentByTag(searchFragmentTag);
            boolean shouldShowSearchToolbar = searchFragmentActive;

            if(searchFragmentActive == false)
            {
                FeedNavigationTabs selectedTab = FeedNavigationTabs.forPosition(mViewPager.getCurrentItem());
                int viewPagerBackStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

                shouldShowSearchToolbar = selectedTab == FeedNavigationTabs.NEWSFEED && viewPagerBackStackEntryCount == 0;
            }

            searchToolbar.setVisibility(shouldShowSearchToolbar ? View.VISIBLE : View.GONE);

            // The open and close buttons swap. With no search fragment the open button shows;
            // while one exists the close button shows. Both are left alone while the toolbar is
            // hidden.
            if(shouldShowSearchToolbar && null != openSearchImageButton && null != closeSearchImageButton)
            {
                boolean shouldShowOpenSearch = null == getSupportFragmentManager().findFragmentByTag(searchFragmentTag);

                openSearchImageButton.setVisibility(shouldShowOpenSearch ? View.VISIBLE : View.GONE);
                closeSearchImageButton.setVisibility(shouldShowOpenSearch ? View.GONE : View.VISIBLE);
            }
        }
    }

    public final void openSearchFragment() {
        // Reuses a search fragment already under the tag, so its state survives reopening. It
        // passes false as openFragment's last flag, whereas the detail screens below pass true.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(searchFragmentTag);

        if(null == fragment)
        {
            fragment = new SearchFragment();
        }

        openFragment(fragment, searchFragmentTag, false);
        // Runs the queued transaction now, so the tag lookup inside updateSearchToolbar already
        // finds the search fragment. Without this, the toolbar would still show the open button.
        getSupportFragmentManager().executePendingTransactions();
        updateSearchToolbar();
    }

    public final void closeSearchFragment() {
        // Pops back to the search tag with the inclusive flag set, so the search fragment itself
        // is popped too. It then executes pending transactions for the same reason as in
        // openSearchFragment.
        popToFragment(searchFragmentTag, true);
        getSupportFragmentManager().executePendingTransactions();
        updateSearchToolbar();
    }

    // Pops every back stack entry, then shows the profile tab.
    public final void navigateToProfileTab() {
        // popBackStack only queues a pop. The loop therefore queues one pop per entry counted
        // here; for example, three entries give three queued pops.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 1; i <= backStackEntryCount; i++) {
            getSupportFragmentManager().popBackStack();
        }
        // Position 2 is the MY_POSTS ordinal, and false switches without the scroll animation.
        mViewPager.setCurrentItem(2, false);
    }

    public final void showPostTypesMenu(){
        // Makes the menu visible first so the slide to translationY 0 is seen. Clearing the
        // listener keeps a hide animation that is still running from setting the menu GONE when it
        // ends.
        selectPostTypesMenu.setVisibility(View.VISIBLE);

        selectPostTypesMenu.animate()
            .setListener(null)
            .translationY(0)
            .setDuration(100)
            .start();
    }

    public final void hidePostTypesMenuAnimated(){
        // Slides the menu down by its own height over 100 ms and sets it GONE only in the end
        // callback, so it stays laid out during the slide.
        selectPostTypesMenu.animate()
            .setListener(null)
            .translationY(selectPostTypesMenu.getHeight())
            .setDuration(100)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    selectPostTypesMenu.setVisibility(View.GONE);
                }
            })
            .start();
    }

    public final void updateTabBadges() {
        // All counts come from the shared UnreadCounters instance, and profile followers come from
        // preferences.
        UnreadCounters counters = UnreadCounters.getInstance();
        int feedCount = counters.counts.FEED;
        long startDelay = 0;
        // The delay applies only when the first update finds a feed count of zero: the badge is
        // then set after 3000 ms through setBadgeCount. With a count of, say, 4, or on any update
        // after that first zero, setCountText runs at once. A first update with a nonzero count
        // leaves firstBadgeUpdate set, so a later zero still gets the delay once.
        if (feedCount == 0 && firstBadgeUpdate) {
            startDelay = 3000;
            firstBadgeUpdate = false;
        }
        TextView feedBadge = feedTabBadge;
        if (feedBadge != null) {
            if (startDelay > 0) {
                feedBadge.postDelayed(() -> ShareUtils.setBadgeCount(feedBadge, feedCount), startDelay);
            } else {
                ShareUtils.setCountText(feedBadge, feedCount);
            }
        }
        ShareUtils.setCountText(teamTabBadge, counters.getCurrentTeamCalendarCount());
        ShareUtils.setCountText(mapTabBadge, counters.getCurrentTeamChatCount());
        int unreadConversationCount = counters.getUnreadConversationCount();
        // For example, 2 new followers and 3 unread conversations make the profile badge show 5.
        ShareUtils.setCountText(profileTabBadge, AppPreferences.getNewFollowersCount() + unreadConversationCount);
    }

    /**
     * Only the three buttons that have a page take part. The post and map buttons have no page and
     * are not touched here.
     */
    public final void updateTabSelection(FeedNavigationTabs selectedTab) {
        newsFeedTabButton.setSelected(selectedTab == FeedNavigationTabs.NEWSFEED);
        teamTabButton.setSelected(selectedTab == FeedNavigationTabs.TEAM);
        profileTabButton.setSelected(selectedTab == FeedNavigationTabs.MY_POSTS);
    }

    @Override
    public Fragment getCurrentFragment()
    {
        Fragment result = findCurrentFragment();

        if(null == result && null != pagerAdapter && null != mViewPager)
        {
            int position = mViewPager.getCurrentItem();
            result = pagerAdapter.fragmentsByPosition.get(position);
        }

        return result;
    }

    @Override
    public void refreshCurrentTab() {
        canNavigateUp();

        Fragment fragment = getCurrentFragment();
        if (null != fragment) {
            fragment.setUserVisibleHint(true);
        }
        updateSearchToolbar();
    }

    /**
     * onCreate activates the team button only when saved teams exist. Without teams the page does
     * not change and a warning dialog opens instead. The dialog is looked up by tag first so
     * repeated taps reuse one instance.
     */
    public void onTeamTabClick(View view) {
        if (view.isActivated()) {
            mViewPager.setCurrentItem(FeedNavigationTabs.TEAM.ordinal(), false);
        } else {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            String dialogTag = SimpleDialog.TAG + ":NoTeamWarning";
            DialogFragment simpleDialog = (SimpleDialog) supportFragmentManager.findFragmentByTag(dialogTag);
            if (simpleDialog == null) {
                simpleDialog = SimpleDialog.newInstance(
                        TranslationManager.getInstance().getTranslatedString(R.string.warning_team_view_unavailable_title),
                        TranslationManager.getInstance().getTranslatedString(R.string.warning_team_view_unavailable_message),
                        TranslationManager.getInstance().getTranslatedString(R.string.ok_button),
                        "",
                        -1,
                        null);
            }
            simpleDialog.show(supportFragmentManager, dialogTag);
        }

    }
    /**
     * Switches to MapActivity and finishes this activity, so going back from the map does not
     * return to this instance.
     */
    public void onMapTabClick(View view) {
        startActivity(new Intent(this, MapActivity.class));
        finish();
    }

    public void emptyViewCreateNewPostOnClick(View view) {
        showPostTypesMenu();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean result = super.dispatchTouchEvent(event);

        if(null != selectPostTypesMenu && selectPostTypesMenu.getVisibility() == View.VISIBLE)
        {
            boolean shouldHide = postTabButton.isPressed() == false &&
                takeNewPhotoButton.isPressed() == false &&
                pickImageFromGalleryButton.isPressed() == false &&
                onlyTextButton.isPressed() == false;

            if(shouldHide)
            {
                hidePostTypesMenuAnimated();
            }
        }

        return result;
    }

    /**
     * Handles results only for request code 9001. Success shows a snackbar and resyncs the running
     * state of the position-sending service. Failure shows the failure text with a colour argument
     * where success passes null. Both strings are loaded from resources and then run through the
     * translation manager.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            int bgColor = 0;
            TranslationManager translation = TranslationManager.getInstance();
            String resourceText;

            if (resultCode == RESULT_OK) {
                resourceText = getString(R.string.update_google_play_services_success);
                resourceText = translation.translateText(resourceText);
                ShareUtils.showSnackbar(this.getWindow().getDecorView().findViewById(android.R.id.content), resourceText, null, null, bgColor, null);
                SendPositionToServerService.syncRunningState();
            } else {
                resourceText = getString(R.string.update_google_play_services_failure);
                resourceText = translation.translateText(resourceText);
                ShareUtils.showSnackbar(this.getWindow().getDecorView().findViewById(android.R.id.content), resourceText, null, null, bgColor, -48060);
            }
        }

    }

    @Override
    public void onBackPressed() {
        boolean wasHandled = false;

        if (selectPostTypesMenu.getVisibility() == View.VISIBLE) {
            hidePostTypesMenuAnimated();
            wasHandled = true;
        }

        if (wasHandled == false) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers LayoutFragmentBase for lifecycle callbacks of every fragment in this manager;
        // the true flag includes nested child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new LayoutFragmentBase(), true);

        // Applies the saved language to the application resources and to the default locale,
        // lower-cased first, before any view or translated text is set up below.
        String language = LanguageUtils.getCurrentLanguage();

        Resources res = EasyhuntApp.context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Locale locale = new Locale(language.toLowerCase());
        Locale.setDefault(locale);
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);

        setupToolbar(feedToolbar);
        OnClickButtonListener clickListener = null;
        // Restores the tag of the settings dialog that was showing before recreation; it is null
        // on a fresh start.
        String dialogTag = savedInstanceState != null ? savedInstanceState.getString("SHOWN_DIALOG_TAG", null) : null;
        dialogStateTracker = new SettingsWarningDialogs(this, dialogTag);

        if(null != openSearchImageButton)
        {
            openSearchImageButton.setOnClickListener(view -> openSearchFragment());
        }

        if(null != closeSearchImageButton)
        {
            closeSearchImageButton.setOnClickListener(view -> closeSearchFragment());
        }

        setupViews();

        // The adapter is created after setupViews and before the tabs read the pager's current
        // item.
        pagerAdapter = new FeedPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Registers the adapter as page change listener of the pager.
        mViewPager.addOnPageChangeListener(pagerAdapter);
        // A limit of 3 covers every other page of the three, so swiping never destroys a page and
        // fragmentsByPosition keeps all of them.
        mViewPager.setOffscreenPageLimit(3);
        // Every tab button starts activated. The team button is then set again from whether saved
        // teams exist, which is the state onTeamTabClick checks.
        Button[] allButtons = {newsFeedTabButton, teamTabButton, postTabButton, mapTabButton, profileTabButton};
        for (Button button : allButtons) {
            if (null != button) {
                button.setActivated(true);
            }
        }

        boolean hasTeams = ShareUtils.loadSavedTeams().size() > 0;
        teamTabButton.setActivated(hasTeams);

        // Only the news feed, post and map buttons get an xxs_padding inset around each compound
        // drawable. The inset is applied before the resize below, so it becomes part of the
        // resized drawable.
        Button[] allImageButtons = {newsFeedTabButton, postTabButton, mapTabButton};
        int paddingDP = getResources().getDimensionPixelSize(R.dimen.xxs_padding);
        for (Button button : allImageButtons) {
            if (null != button) {
                Drawable[] drawables = button.getCompoundDrawables();
                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    if (drawable != null) {
                        drawables[i] = new InsetDrawable(drawable, paddingDP);
                    }
                }
                button.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }

        // All five buttons then have each drawable resized to the m_icon_size dimension; the -1 is
        // passed to resizeDrawable as it is.
        int feedTabDrawableSize = getResources().getDimensionPixelSize(R.dimen.m_icon_size);
        for (Button button : allButtons) {
            if (null != button) {
                Drawable[] drawables = button.getCompoundDrawables();
                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    if (drawable != null) {
                        drawables[i] = AppUtils.resizeDrawable(drawable, -1, feedTabDrawableSize);
                    }
                }
                button.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }

        // Below API 23 the drawables are tinted here with the tab foreground selector; on newer
        // versions this step is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (Button button : allButtons) {
                if (null != button) {
                    ShareUtils.setButtonDrawableTint(button, R.color.feed_tab_foreground_selector, PorterDuff.Mode.SRC_IN);
                }
            }
        }

        // Each tab and menu button gets its listener. The listener classes receive the activity
        // and call back into it, for example to show or hide the post type menu.
        newsFeedTabButton.setOnClickListener(new FeedFirstTabClickListener(this));
        teamTabButton.setOnClickListener(this::onTeamTabClick);
        postTabButton.setOnClickListener(new FeedMenuToggleClickListener(this));
        mapTabButton.setOnClickListener(this::onMapTabClick);
        profileTabButton.setOnClickListener(new FeedSecondTabClickListener(this));

        pickImageFromGalleryButton.setOnClickListener(new FeedFilterClickListener(this));
        takeNewPhotoButton.setOnClickListener(new FeedFilterSecondClickListener(this));
        onlyTextButton.setOnClickListener(new FeedFilterThirdClickListener(this));

        // Marks the tab for the pager's current item, which is 0 on a fresh start.
        FeedNavigationTabs selectedTab = FeedNavigationTabs.forPosition(mViewPager.getCurrentItem());
        updateTabSelection(selectedTab);

        // Starts the shared heartbeat only when no handler exists, so a second activity instance
        // does not post a second task. onStart repeats the same check after onStop has cancelled
        // it.
        if (AlarmScheduler.keepAliveHandler == null) {
            AlarmScheduler.keepAliveHandler = new Handler();
            HeartbeatTask heartbeatTask = (HeartbeatTask) (AlarmScheduler.keepAliveRunnable = new HeartbeatTask());
            AlarmScheduler.keepAliveHandler.post(heartbeatTask);
        }

        updateSearchToolbar();

        TranslationManager translation = TranslationManager.getInstance();
        // Configures the rate prompt with translated texts before the conditions check runs.
        AppRate rate = AppRate.with(this);

        rate.setTitle(translation.getTranslatedString(R.string.dialog_rate_title));
        rate.setMessage(translation.getTranslatedString(R.string.dialog_rate_message));
        rate.setTextRateNow(translation.getTranslatedString(R.string.dialog_rate_rate_now));
        rate.setTextNever(translation.getTranslatedString(R.string.dialog_rate_never));
        rate.setTextLater(translation.getTranslatedString(R.string.text_remind_me_later));

        // Shows the rate dialog when forced, or when the user agreed and all launch and time thresholds are met.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Fetches the current user's feed profile. On success it stops the keep-alive heartbeat when
     * the profile auto-approves followers. On failure it replaces any showing crouton with an
     * alert holding the API message.
     */
    public void onEvent(FeedMarkerS event) {
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        ApiRequests.Listener listener = new ApiRequests.Listener() {
            @Override
            public void onError(EHAPIError errorResult) {
                Crouton.cancelAllCroutons();
                Crouton.makeText(FeedActivity.this, errorResult.getErrorMessage(), Style.ALERT).show();
            }

            @Override
            public void onSuccess(Object result) {
                // With auto-approve on, the heartbeat stays cancelled until onStart or onCreate
                // finds the handler field null again.
                if (((EHFeedUser) result).getAutoApproveFollowers()) {
                    AlarmScheduler.cancelKeepAliveHandler();
                }
            }

            @Override
            public boolean isCancelled() {
                // The cancellation state comes from CallbackUtils, which is given this listener.
                return CallbackUtils.isCancelled(this);
            }
        };
        FeedProfileCallback profileCallback = new FeedProfileCallback(apiRequests, listener);
        apiRequests.api.getCurrentUserFeedProfile(profileCallback);
    }

    // The heartbeat, a pull on the follow lists and a saved own photo fetch the own feed profile as FeedMarkerS does.
    public void onEvent(KeepAliveEvent event) {
        onEvent(new FeedMarkerS());
    }

    /**
     * An explicit feed refresh request triggers the same own-profile fetch.
     */
    public void onEvent(FeedRefreshRequestEvent event) {
        onEvent(new FeedMarkerS());
    }

    /**
     * A changed user also triggers the own-profile fetch.
     */
    public void onEvent(UserChangedEvent event) {
        onEvent(new FeedMarkerS());
    }

    /**
     * Builds a tel URI from the event's subject and opens a chooser for ACTION_DIAL. That action
     * only prefills the dialer; the user places the call.
     */
    public void onEventMainThread(SubjectPayload event) {
        String phoneNumber = event.subject;
        Uri telUri = Uri.fromParts("tel", phoneNumber, null);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, telUri);
        String callActionTitle = DialogUtils.translate(R.string.text_call);
        startActivity(Intent.createChooser(callIntent, callActionTitle));
    }

    /**
     * ACTION_SENDTO with bare mailto data limits the chooser to email apps. The recipient comes
     * from the event's title and goes into EXTRA_EMAIL as a one-element array.
     */
    public void onEventMainThread(TitlePayload event) {
        String recipient = event.title;

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});

        String emailIntentTitle = DialogUtils.translate(R.string.feedback_action);

        startActivity(Intent.createChooser(emailIntent, emailIntentTitle));
    }

    /**
     * Builds an sms URI from the event's body and opens it with ACTION_VIEW in a translated
     * chooser.
     */
    public void onEventMainThread(BodyPayload event) {
        String phoneNumber = event.body;
        Uri smsUri = Uri.fromParts("sms", phoneNumber, null);
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsUri);
        String smsActionTitle = DialogUtils.translate(R.string.text_sms);
        startActivity(Intent.createChooser(smsIntent, smsActionTitle));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so no bus events reach the activity while it is paused. This pairs with the
        // register call in onResume.
        EasyhuntApp.eventBus.unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        EasyhuntApp.eventBus.register(this);

        // One-shot flag from preferences. When it is set, a reload is posted, the flag is removed
        // so the next resume does not reload again, and the pager jumps back to the news feed
        // page.
        boolean forceRefeshFeed = AppPreferences.prefs.getBoolean("forceRefreshFeedPref", false);

        if(forceRefeshFeed) {
            EasyhuntApp.eventBus.post(new FeedReloadEvent());

            AppPreferences.prefs.edit().remove("forceRefreshFeedPref").apply();
            mViewPager.setCurrentItem(0, false);
        }

        // Badges are refreshed on every resume because counter events posted while the activity
        // was unregistered were not received.
        updateTabBadges();

        if (LocationPermission.isLocationGranted()) {
            dialogStateTracker.showPendingDialogs();
        }

        // Reminds the user about a missing profile photo. On the first resume without a photo, the
        // current time is stored and nothing is shown. A later resume shows the dialog only once
        // missingProfileImageInterval has passed since the stored time, and stores the new time,
        // so the reminder comes at most once per interval. Having a photo resets the stored time
        // to 0, which restarts the cycle.
        FragmentHost fragmentHost = new FragmentHost(getSupportFragmentManager());
        UserProfile loggedUser = AppPreferences.getLoggedUser();
        if (loggedUser != null) {
            if (TextUtils.isEmpty(loggedUser.imageFilename)) {
                boolean showAlert = false;
                long now = DateTime.now().getMillis();
                long timeFlagPref = AppPreferences.prefs.getLong("missingProfileImageTimePref", 0L);
                if (timeFlagPref > 0) {
                    if ((now - timeFlagPref) >= EasyhuntApp.missingProfileImageInterval) {
                        AppPreferences.setMissingProfileImageTime(now);
                        showAlert = true;
                    }
                } else {
                    AppPreferences.setMissingProfileImageTime(now);
                }
                // The dialog is skipped after state has been saved, because committing a fragment
                // transaction then throws.
                if (showAlert && !fragmentHost.fragmentManager.isStateSaved()) {
                    final String MISSING_PROFILE_IMAGE_DIALOG_TAG = SimpleDialog.TAG + ":MissingProfileImageDialog";
                    SimpleDialog simpleDialog = (SimpleDialog)fragmentHost.fragmentManager.findFragmentByTag(MISSING_PROFILE_IMAGE_DIALOG_TAG);
                    // No dialog under the tag means a new one with a callback holding the fragment
                    // host. A detached dialog is shown again. An added but hidden dialog is made
                    // visible through a transaction.
                    if (simpleDialog == null) {
                        SimpleDialog.newInstance(
                                TranslationManager.getInstance().getTranslatedString(R.string.alert_missing_profile_picture_title),
                                TranslationManager.getInstance().getTranslatedString(R.string.alert_missing_profile_picture_message),
                                TranslationManager.getInstance().getTranslatedString(R.string.ok_button),
                                TranslationManager.getInstance().getTranslatedString(R.string.cancel_button),
                                -1,
                                new FeedMarkerDialogCallback(fragmentHost)).show(fragmentHost.fragmentManager, MISSING_PROFILE_IMAGE_DIALOG_TAG);
                    } else if (!simpleDialog.isAdded()) {
                        simpleDialog.show(fragmentHost.fragmentManager, MISSING_PROFILE_IMAGE_DIALOG_TAG);
                    } else if (simpleDialog.isHidden()) {
                        FragmentTransaction transaction = fragmentHost.fragmentManager.beginTransaction();
                        transaction.show(simpleDialog);
                        transaction.commit();
                    }
                }
            } else {
                AppPreferences.setMissingProfileImageTime(0L);
            }
        }
    }


    @Override
    public void onStart(){
        super.onStart();
        // Restarts the heartbeat after onStop cancelled it, using the same null check as onCreate.
        if (AlarmScheduler.keepAliveHandler == null) {
            AlarmScheduler.keepAliveHandler = new Handler();
            HeartbeatTask heartbeatTask = (HeartbeatTask) (AlarmScheduler.keepAliveRunnable = new HeartbeatTask());
            AlarmScheduler.keepAliveHandler.post(heartbeatTask);
        }
    }

    @Override
    public void onStop() {
        // Cancels the shared heartbeat before the base class stops, so it does not run while the
        // feed is not visible.
        AlarmScheduler.cancelKeepAliveHandler();
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the open settings dialog's tag; onCreate reads it back into a new
        // SettingsWarningDialogs.
        outState.putString("SHOWN_DIALOG_TAG", dialogStateTracker.lastDialogTag);
    }

    /**
     * Fetches a user's feed profile at the event's offset. On success it hides the loading overlay
     * and posts the user as a FeedUserRelay. Errors replace any crouton with an alert.
     */
    public void onEvent(FeedOffset event) {
        EasyhuntApp.apiRequests.fetchUserFeedProfile(event.offset, new ApiRequests.Listener() {
            @Override
            public void onError(EHAPIError errorResult) {
                Crouton.cancelAllCroutons();
                Crouton.makeText(FeedActivity.this, errorResult.getErrorMessage(), Style.ALERT).show();
            }

            @Override
            public void onSuccess(Object result) {
                EHFeedUser feedUser = (EHFeedUser) result;
                hideLoading();
                EasyhuntApp.eventBus.post(new FeedUserRelay(feedUser));
            }

            @Override
            public boolean isCancelled() {
                return CallbackUtils.isCancelled(this);
            }
        });
    }

    public void onEventMainThread(FeedUserEvent event) {
        // The logged-in user's own id goes to the profile tab instead of a pushed fragment.
        if(event.user.getId().longValue() == AppPreferences.getFeedProfileId())
        {
            navigateToProfileTab();
        }
        else
        {
            EHFeedUser feedUser = event.user;
            // Other users get a FeedFragment in POSTS mode tagged by class name plus user id, for
            // example the class name followed by 42. Opening the same user again reuses that
            // fragment.
            String userFeedTag = FeedFragment.class.getName() + (null != feedUser ? (Object) feedUser.getId() : "");
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(userFeedTag);

            if (null == fragment) {
                FeedFragment userFeed = FeedFragment.newInstance();
                fragment = userFeed;
                userFeed.saveProfileUser(feedUser);
                userFeed.feedStream = FeedStream.POSTS;
            }

            openFragment(fragment, userFeedTag, true);
        }
    }

    public void onEventMainThread(EmptyEvent event) {
        throw null;
    }

    /**
     * Asks before unfollowing. The dialog cannot be cancelled by back or outside touch, so the
     * user must pick yes or no. The yes listener receives the user, and a dismiss listener is
     * attached for every way the dialog closes.
     */
    public void onEventMainThread(FeedUserLink event) {
        final EHFeedUser feedUser = event.feedUser;

        AlertDialog.Builder builder =
                new AlertDialog.Builder(FeedActivity.this);
        builder.setTitle(DialogUtils.translate(R.string.feed_unfollow_alert_title))
                .setMessage(DialogUtils.translate(R.string.feed_unfollow_alert_message))
                .setCancelable(false)
                .setPositiveButton(DialogUtils.translate(R.string.yes_button), new FeedUnfollowClickListener(FeedActivity.this, feedUser))
                .setNegativeButton(DialogUtils.translate(R.string.no_button), new FeedCancelClickListener(FeedActivity.this));
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(new FeedDismissListener(FeedActivity.this));
        alert.show();
        DialogUtils.styleDialog(alert);
    }

    /**
     * Refreshes the profile badge, then requests both the followers and the following lists for
     * the logged-in profile with callbacks that take no action on the result, and hides the
     * loading overlay without waiting for either request.
     */
    public void onEventMainThread(FeedUserTag event) {
        int unreadConversationCount = UnreadCounters.getInstance().getUnreadConversationCount();
        int newFollowersCount = AppPreferences.getNewFollowersCount();
        ShareUtils.setCountText(profileTabBadge, unreadConversationCount + newFollowersCount);
        ApiRequests followersRequests = EasyhuntApp.apiRequests;
        long followersProfileId = AppPreferences.getFeedProfileId();
        EmptyResponseCallback followersResult = new EmptyResponseCallback();
        UserSyncCallback followersCallback = new UserSyncCallback(followersRequests, followersResult);
        followersRequests.api.fetchFollowers(followersProfileId, followersCallback);
        ApiRequests followingRequests = EasyhuntApp.apiRequests;
        long followingProfileId = AppPreferences.getFeedProfileId();
        EmptyErrorCallback followingResult = new EmptyErrorCallback();
        UserSaveCallback followingCallback = new UserSaveCallback(followingRequests, followingResult);
        followingRequests.api.fetchFollowing(followingProfileId, followingCallback);
        hideLoading();
    }

    /**
     * Asks before denying a follow request. The message joins two translated parts around the
     * follower's full name, and the dialog cannot be cancelled.
     */
    public void onEventMainThread(FeedUserCell event) {
        final EHFeedUser feedUser = event.feedUser;

        AlertDialog.Builder builder =
                new AlertDialog.Builder(FeedActivity.this);

        builder.setTitle(DialogUtils.translate(R.string.feed_profile_deny))
                .setMessage(DialogUtils.translate(R.string.feed_deny_follower_alert_message_pt1) + " " + feedUser.fullName() + " " + DialogUtils.translate(R.string.feed_deny_follower_alert_message_pt2))
                .setCancelable(false)
                .setPositiveButton(DialogUtils.translate(R.string.yes_button), new FeedDenyFollowerClickListener(FeedActivity.this, feedUser))
                .setNegativeButton(DialogUtils.translate(R.string.no_button), new FeedSecondaryCancelListener(FeedActivity.this));

        AlertDialog alert = builder.create();

        alert.show();
        DialogUtils.styleDialog(alert);
    }

    /**
     * Group members are tagged by class name, ":group:" and the group id, so each group keeps its
     * own fragment. A null group opens nothing.
     */
    public void onEventMainThread(FeedGroupBox event) {
        EHFeedGroup group = event.feedGroup;

        if (group != null) {

            String groupMembersFragmentTag = String.format("%s:group:%s", GroupMembersFragment.class.getName(), group.getId());
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(groupMembersFragmentTag);
            if (null == fragment) {
                fragment = GroupMembersFragment.newInstance(group);
            }

            openFragment(fragment, groupMembersFragmentTag, true);
        }

    }

    /**
     * Group feeds use the same tag format with GroupFeedFragment, and the group is set only on a
     * newly created fragment.
     */
    public void onEventMainThread(FeedGroupCarrier event) {
        EHFeedGroup group = event.feedGroup;

        if (group != null) {

            String groupTag = String.format("%s:group:%s", GroupFeedFragment.class.getName(), group.getId());
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(groupTag);
            if (null == fragment) {
                GroupFeedFragment groupFeedFragment = new GroupFeedFragment();
                fragment = groupFeedFragment;
                groupFeedFragment.setGroup(group);
            }

            openFragment(fragment, groupTag, true);
        }

    }

    /**
     * Opens the followers list only for the logged-in user's own id; events for other users are
     * ignored.
     */
    public void onEventMainThread(FeedUserCarrier event) {
        if (event.feedUser.getId().longValue() == AppPreferences.getFeedProfileId()) {
            String myFollowersTag = FollowersFragment.class.getName() + AppPreferences.getFeedProfileId();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(myFollowersTag);

            if (null == fragment) {
                fragment = FollowersFragment.newMyFollowersInstance();
            }

            openFragment(fragment, myFollowersTag, true);
        }
    }

    /**
     * Opens the following list only for the logged-in user's own id. The tag joins the class name
     * and that id.
     */
    public void onEventMainThread(FeedUserBox event) {
        if (event.feedUser.getId().longValue() == AppPreferences.getFeedProfileId()) {
            EHFeedUser feedUser = event.feedUser;
            String myFollowingTag = FollowingFragment.class.getName() + (null != feedUser ? (Object) feedUser.getId() : "");
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(myFollowingTag);

            if (null == fragment) {
                fragment = FollowingFragment.newFollowingInstance();
            }

            openFragment(fragment, myFollowingTag, true);
        }
    }

    /**
     * An existing event fragment is reused, but its arguments are rewritten every time. The feed
     * entry id is stored when given and removed when absent, so a reopened fragment does not keep
     * an earlier id.
     */
    public void onEventMainThread(CalendarEventPayload event) {
        EHCalendarEvent calendarEvent = event.event;
        Long feedEntryId = event.eventId;

        if (calendarEvent != null) {
            String eventTag = String.format("%s:calendarEvent:%s", CalendarEventFragment.TAG, calendarEvent.getId());
            CalendarEventFragment eventFragment = (CalendarEventFragment) getSupportFragmentManager().findFragmentByTag(eventTag);
            if (null == eventFragment) {
                eventFragment = new CalendarEventFragment();
                eventFragment.calendarEvent = calendarEvent;
            }

            if (feedEntryId != null) {
                eventFragment.ensureArguments().putLong("FEED_ENTRY_ID_ARG", feedEntryId);
            } else {
                eventFragment.ensureArguments().remove("FEED_ENTRY_ID_ARG");
            }

            openFragment(eventFragment, eventTag, true);
        }
    }

    /**
     * The dog is stored as JSON in DOG_ARG. A single tag is used for all dogs, so a fragment
     * already under it is reopened with its existing arguments.
     */
    public void onEventMainThread(DogHolder event) {
        EHDog dog = event.dog;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DogDetailsFragment.TAG);

        if (null == fragment) {
            fragment = new DogDetailsFragment();
            Bundle dogBundle = new Bundle();
            dogBundle.putString("DOG_ARG", new Gson().toJson(dog));
            fragment.setArguments(dogBundle);
        }

        openFragment(fragment, DogDetailsFragment.TAG, true);
    }

    /**
     * The event's message id is used as the guest code id. Nothing opens when it is null.
     */
    public void onEventMainThread(FeedShareEvent event) {
        Long guestCodeId = event.messageId;

        if (guestCodeId != null) {
            Fragment guestCodeDetailsFragment = (GuestCodeDetailsFragment) getSupportFragmentManager().findFragmentByTag(GuestCodeDetailsFragment.TAG);
            if (null == guestCodeDetailsFragment) {
                guestCodeDetailsFragment = new GuestCodeDetailsFragment();
                Bundle idBundle = new Bundle();
                idBundle.putLong("GUEST_CODE_ID_ARG", guestCodeId);
                guestCodeDetailsFragment.setArguments(idBundle);
            }

            openFragment(guestCodeDetailsFragment, GuestCodeDetailsFragment.TAG, true);
        }
    }

    /**
     * USER reports and POST reports below share one tag. The event's key is passed as the id of
     * the reported user.
     */
    public void onEventMainThread(FeedRefKey event) {
        Long userId = event.refKey;

        ReportFragment reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentByTag(ReportFragment.CLASS_NAME);
        if (null == reportFragment) {
            reportFragment = ReportFragment.newInstance(ReportFragment.ReportType.USER, userId);
        }

        openFragment(reportFragment, ReportFragment.CLASS_NAME, true);
    }

    /**
     * Same flow with the POST report type and the event's id as the reported post.
     */
    public void onEventMainThread(FeedRefId event) {
        Long refId = event.refId;

        ReportFragment reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentByTag(ReportFragment.CLASS_NAME);
        if (null == reportFragment) {
            reportFragment = ReportFragment.newInstance(ReportFragment.ReportType.POST, refId);
        }

        openFragment(reportFragment, ReportFragment.CLASS_NAME, true);

    }

    /**
     * The event's timeMillis value is used as the post id for the like request. FeedFollowCallback
     * receives the activity and that id.
     */
    public void onEventMainThread(FeedTimeTag event) {
        long postId = event.timeMillis;
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        FeedFollowCallback likePostCallback = new FeedFollowCallback(this, postId);
        apiRequests.api.updateLikePostWithId(postId, new ResponseCallback(apiRequests, likePostCallback));
    }

    /**
     * The user image fragment is tagged per user with class name, ":user:" and id.
     */
    public void onEventMainThread(FeedUserPin event) {
        EHFeedUser feedUser = event.feedUser;
        if (feedUser != null) {
            String fragmentTag = String.format("%s:user:%s", UserImageFragment.class.getName(), feedUser.getId());
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);

            if (null == fragment) {
                fragment = UserImageFragment.newInstance(feedUser);
            }

            openFragment(fragment, fragmentTag, true);
        }
    }

    /**
     * Pops back to the single-post fragment for the event's id, including that fragment, using the
     * tag from FeedFragment.getPostTag.
     */
    public void onEventMainThread(FeedCountBox event) {
        popToFragment(FeedFragment.getPostTag(event.count), true);
    }

    /**
     * Opens a single-post FeedFragment under the same post tag that the FeedCountBox handler pops.
     */
    public void onEventMainThread(FeedCountTag event) {
        Long id = event.count;

        if (id != null) {
            String postTag = FeedFragment.getPostTag(id);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(postTag);

            if (null == fragment) {
                FeedFragment feedFragment = FeedFragment.newInstance();
                fragment = feedFragment;
                feedFragment.saveSinglePostId(id);
            }

            openFragment(fragment, postTag, true);
        }
    }

    /**
     * This is the FeedIdHolder from the feed model package; the one in the feed package is handled
     * further down. Open readers or participants dialogs in the conversation info fragment are
     * dismissed first, so the user details open over a clear screen.
     */
    public void onEventMainThread(app.feed.model.FeedIdHolder event) {
        Long userId = event.feedId;
        Fragment infoFragment = getSupportFragmentManager().findFragmentByTag(SyledorInfoFragment.TAG);

        if (null != infoFragment) {
            DialogFragment readersDialog = (SimpleFragmentDialog) infoFragment.getChildFragmentManager().findFragmentByTag(readersTag);
            if (null != readersDialog) {
                readersDialog.dismiss();
            }
            DialogFragment participantsDialog = (SimpleFragmentDialog) infoFragment.getChildFragmentManager().findFragmentByTag(participantsTag);
            if (null != participantsDialog) {
                participantsDialog.dismiss();
            }
        }

        if (userId != null) {
            // ROUND_ICON_ARG is reset to false on each open, including for a reused fragment; the
            // presenter class and user id are set only on creation.
            UserDetailsFragment userDetailsFragment = (UserDetailsFragment) getSupportFragmentManager().findFragmentByTag(UserDetailsFragment.TAG);
            if (null == userDetailsFragment) {
                userDetailsFragment = new UserDetailsFragment();
                Bundle detailsBundle = new Bundle();
                detailsBundle.putSerializable("PRESENTER_CLASS_ARG", UserDetailsPresenter.class);
                detailsBundle.putLong("ITEM_ID_ARG", userId);
                userDetailsFragment.setArguments(detailsBundle);
            }
            userDetailsFragment.ensureArguments().putBoolean("ROUND_ICON_ARG", false);

            openFragment(userDetailsFragment, UserDetailsFragment.TAG, true);
        }
    }

    /** The own profile's "view profile" shows the member details, whose menu edits them. */
    public void onEventMainThread(app.event.user.UserProfileEvent event) {
        onEventMainThread(new app.feed.model.FeedIdHolder(event.userId));
    }

    public void onEventMainThread(OpenEditCurrentUserEvent event) {
        // The edit fragment gets an empty arguments bundle when first created. The
        // ProfileUpdatedEvent handler removes it by the same tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(EditCurrentUserFragment.TAG);
        if (null == fragment) {
            fragment = new EditCurrentUserFragment();
            fragment.setArguments(new Bundle());
        }

        openFragment(fragment, EditCurrentUserFragment.TAG, true);
    }

    public void onEventMainThread(InviteMemberEvent event)
    {
        // The invite form is created with SHOW_HEADER_ARG false. The InviteMemberSentEvent handler
        // removes it and shows a confirmation message.
        Fragment inviteFragment = getSupportFragmentManager().findFragmentByTag(InviteMemberFragment.TAG);
        if(null == inviteFragment)
        {
            inviteFragment = new InviteMemberFragment();
            Bundle inviteBundle = new Bundle();
            inviteBundle.putBoolean("SHOW_HEADER_ARG", false);
            inviteFragment.setArguments(inviteBundle);
        }

        openFragment(inviteFragment, InviteMemberFragment.TAG, true);
    }

    public void onEventMainThread(InviteMemberSentEvent event)
    {
        removeFragment(InviteMemberFragment.TAG);
        showMessage(TranslationManager.getInstance().getTranslatedString(R.string.crouton_invite_new_member_ok), false);
    }

    public void onEventMainThread(MessageTrigger event)
    {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(supportEmbeddedTag);
        if(null == fragment)
        {
            // The support form is built lazily by the supplier inside a SimpleFragmentDialog
            // titled with the translated menu text.
            fragment = SimpleFragmentDialog.newFragmentInstance(() -> {
                return SupportFragment.newInstance(false);
            }, TranslationManager.getInstance().getTranslatedString(R.string.menu_support));
        }

        openFragment(fragment, supportEmbeddedTag, true);
    }

    public void onEventMainThread(MessageMarker event)
    {
        // Closes the support form, then shows the translated success text in a snackbar on the
        // content view.
        removeFragment(supportEmbeddedTag);

        int bgColor           = 0;
        TranslationManager translation = TranslationManager.getInstance();
        View rootView        = FeedActivity.this.getWindow().getDecorView().findViewById(android.R.id.content);
        String resourceText   = rootView.getResources().getString(R.string.request_for_support_created);
        String translatedText = translation.translateText(resourceText);

        ShareUtils.showSnackbar(rootView, translatedText, null, null, bgColor, null);
    }

    public void onEventMainThread(SyledorListOpenEvent event)
    {
        // The conversation list is reused by tag; a new one is created only when it is missing.
        Fragment syledorListFragment = getSupportFragmentManager().findFragmentByTag(SyledorListFragment.TAG);

        if(null == syledorListFragment)
        {
            syledorListFragment = new SyledorListFragment();
        }

        openFragment(syledorListFragment, SyledorListFragment.TAG, true);
    }

    public void onEventMainThread(ConversationIdHolder event)
    {
        // The event's conversation id goes into USER_ID_ARG, with 0 when it is null, and only for
        // a newly created fragment.
        Long userId = event.conversationId;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SyledorCreateFragment.TAG);

        if(null == fragment)
        {
            SyledorCreateFragment syledorCreateFragment = new SyledorCreateFragment();
            fragment = syledorCreateFragment;

            Bundle createBundle = syledorCreateFragment.ensureArguments();
            createBundle.putLong("USER_ID_ARG", null != userId ? userId.longValue() : 0L);
        }

        openFragment(fragment, SyledorCreateFragment.TAG, true);
    }

    public void onEventMainThread(ConversationHolder event)
    {
        // A null conversation opens nothing. The conversation is set only on a new info fragment,
        // so an existing one keeps its own.
        EHSyledorConversation conversation = event.conversation;

        if(null != conversation)
        {
            SyledorInfoFragment infoFragment = (SyledorInfoFragment) getSupportFragmentManager().findFragmentByTag(SyledorInfoFragment.TAG);

            if(null == infoFragment)
            {
                infoFragment = new SyledorInfoFragment();
                infoFragment.conversation = conversation;
            }

            openFragment(infoFragment, SyledorInfoFragment.TAG, true);
        }
    }


    /**
     * Closes the conversation info screen.
     */
    public void onEventMainThread(ConversationIdPayload event)
    {
        removeFragment(SyledorInfoFragment.TAG);
    }

    /**
     * Closes both the recipient list and the create screen, so the flow ends on whatever was under
     * them.
     */
    public void onEventMainThread(ConversationSignal event)
    {
        removeFragment(SyledorUserListFragment.TAG);
        removeFragment(SyledorCreateFragment.TAG);
    }

    /**
     * Opens the participants dialog in the info fragment's child manager, and only when the info
     * fragment exists and no participants dialog is already there.
     */
    public void onEventMainThread(ParticipantListHolder event)
    {
        List participants = event.participants;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SyledorInfoFragment.TAG);

        if(null != fragment && null == fragment.getChildFragmentManager().findFragmentByTag(participantsTag))
        {
            SimpleFragmentDialog fragmentDialog = SimpleFragmentDialog.newFragmentInstance(() -> {
                return newParticipantsFragment(participants);
            }, TranslationManager.getInstance().getTranslatedString(R.string.map_text_search_by_users));

            fragmentDialog.show(fragment.getChildFragmentManager(), participantsTag);
        }
    }

    /**
     * Same for readers. Their dialog uses the readers tag, so the two dialogs can coexist.
     */
    public void onEventMainThread(ReaderListHolder event)
    {
        List readers = event.readers;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SyledorInfoFragment.TAG);

        if(null != fragment && null == fragment.getChildFragmentManager().findFragmentByTag(readersTag))
        {
            SimpleFragmentDialog fragmentDialog = SimpleFragmentDialog.newFragmentInstance(() -> {
                return newReadersFragment(readers);
            }, TranslationManager.getInstance().getTranslatedString(R.string.map_text_search_by_users));

            fragmentDialog.show(fragment.getChildFragmentManager(), readersTag);
        }
    }

    /**
     * Opens the recipient picker only when both title and body are present. The draft reaches the
     * presenter only on a newly created fragment, so a reused one keeps its earlier draft.
     */
    public void onEventMainThread(MessageDraft event)
    {
        String title = event.title;
        String body = event.body;
        List<Uri> attachments = event.attachments;

        if(null != title && null != body)
        {
            SyledorUserListFragment fragment = (SyledorUserListFragment) getSupportFragmentManager().findFragmentByTag(SyledorUserListFragment.TAG);

            if(null == fragment)
            {
                fragment = new SyledorUserListFragment();
                fragment.presenter = new SyledorUserListPresenter(title, body, attachments);
            }

            openFragment(fragment, SyledorUserListFragment.TAG, true);
        }
    }

    public void onEventMainThread(FeedEntrySlot event)
    {
        // The entry is captured by the supplier below and given to newLikersFragment.
        FeedEntry feedEntry = event.feedEntry;

        Fragment feedEntryFragment = getSupportFragmentManager().findFragmentByTag(FeedLikersFragment.TAG);
        // The likers dialog is added to the activity's manager only once. FeedLoadingEvent dismisses it
        // by the same tag.
        if(null == feedEntryFragment)
        {
            SimpleFragmentDialog fragmentDialog = SimpleFragmentDialog.newFragmentInstance(() -> {
                return newLikersFragment(feedEntry);
            }, TranslationManager.getInstance().getTranslatedString(R.string.map_text_search_by_users));

            fragmentDialog.show(getSupportFragmentManager(), FeedLikersFragment.TAG);
        }
    }

    //---------------------------REPORTS
    public void onEventMainThread(UserId event){
        // The event's id becomes HUNTING_REPORT_ID_ARG on a new editing fragment, or the key is
        // removed when the id is null.
        Long feedEntryId = event.id;
        HuntingReportEditingFragment fragment = (HuntingReportEditingFragment)getSupportFragmentManager().findFragmentByTag(HuntingReportEditingFragment.TAG);
        if (fragment == null){
            fragment = new HuntingReportEditingFragment();
            Bundle fragmentArgs = fragment.ensureArguments();
            if (feedEntryId != null){
                fragmentArgs.putLong("HUNTING_REPORT_ID_ARG", feedEntryId);
            }
            else {
                fragmentArgs.remove("HUNTING_REPORT_ID_ARG");
            }
        }

        // The fragment opens directly only when animals and hunt types are both cached. Otherwise
        // animals are fetched and HuntingReportEditingCallback, holding the activity and the
        // fragment, takes over after the response.
        if (DaoAccess.getAnimals().size() != 0 && DaoAccess.getHuntTypes().size() != 0){
            openFragment(fragment, HuntingReportEditingFragment.TAG, true);
        }
        else {
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            HuntingReportEditingCallback callback = new HuntingReportEditingCallback(this, fragment);
            AnimalsCallback animalsCallback = new AnimalsCallback(apiRequests, callback);
            apiRequests.api.fetchAnimals(animalsCallback);
        }
    }

    /**
     * Closes the report editing screen.
     */
    public void onEventMainThread(GeoRegion event) {
        removeFragment(HuntingReportEditingFragment.TAG);
    }
    /**
     * Also closes the report editing screen.
     */
    public void onEventMainThread(GeoShape event) {
        removeFragment(HuntingReportEditingFragment.TAG);
    }

    /**
     * Four event types here each close the report item create screen.
     */
    public void onEventMainThread(GeoLayer event){
        removeFragment(HuntingReportItemCreateFragment.TAG);
    }

    public void onEventMainThread(GeoTile event){
        removeFragment(HuntingReportItemCreateFragment.TAG);

    }
    public void onEventMainThread(GeoEvent event) {
        removeFragment(HuntingReportItemCreateFragment.TAG);
    }
    public void onEventMainThread(RecordId event) {
        removeFragment(HuntingReportItemCreateFragment.TAG);
    }
    /**
     * Hands a picked map position to an open item create fragment; without one, the position is
     * dropped.
     */
    public void onEventMainThread(LatLngHolder event){
        LatLng position = event.position;

        HuntingReportItemCreateFragment fragment =
            (HuntingReportItemCreateFragment)getSupportFragmentManager().findFragmentByTag(HuntingReportItemCreateFragment.TAG);

        if (fragment != null){
            fragment.onLocationPicked(position);
        }

    }
    /**
     * The first id is the report item and the second the record, both passed to a new fragment.
     */
    public void onEventMainThread(IdPair event){
        Long reportItemId = event.first;
        Long recordId = event.second;

        Fragment fragment =
            (HuntingReportItemCreateFragment)getSupportFragmentManager().findFragmentByTag(HuntingReportItemCreateFragment.TAG);

        if (fragment == null){
            fragment = HuntingReportItemCreateFragment.newInstance(reportItemId, recordId, null);
        }

        // Sets the current fragment as target, with request code 3002 when a report item id is
        // present and 3001 when it is not, so the two cases reach the target under different
        // codes.
        fragment.setTargetFragment(getCurrentFragment(), reportItemId != null ? 3002 : 3001);

        openFragment(fragment, HuntingReportItemCreateFragment.TAG, true);
    }

    /**
     * A null item id opens nothing. The award info fragment takes the id through
     * REPORT_ITEM_ID_ARG.
     */
    public void onEventMainThread(ItemId event){
        Long reportItemId = event.id;
        if (reportItemId != null){
            Fragment reportAwardInfoFragment = (HuntingReportAwardInfoFragment)getSupportFragmentManager().findFragmentByTag(HuntingReportAwardInfoFragment.TAG);
            if (reportAwardInfoFragment == null){
                reportAwardInfoFragment = new HuntingReportAwardInfoFragment();
                Bundle idBundle = new Bundle();
                idBundle.putLong("REPORT_ITEM_ID_ARG", reportItemId);
                reportAwardInfoFragment.setArguments(idBundle);
            }
            openFragment(reportAwardInfoFragment, HuntingReportAwardInfoFragment.TAG, true);
        }
    }

    /**
     * Report info follows the same cache check as editing: it opens at once when animals and hunt
     * types are cached, and otherwise fetches animals with HuntingReportInfoCallback taking the
     * fragment.
     */
    public void onEventMainThread(SessionId event){
        Long reportId = event.id;
        if (reportId != null){
            HuntingReportInfoFragment reportInfoFragment = (HuntingReportInfoFragment)getSupportFragmentManager().findFragmentByTag(HuntingReportInfoFragment.TAG);
            if (reportInfoFragment == null){
                reportInfoFragment = new HuntingReportInfoFragment();
                Bundle idBundle = new Bundle();
                idBundle.putLong("HUNTING_REPORT_ID_ARG", reportId);
                reportInfoFragment.setArguments(idBundle);
            }

            if (DaoAccess.getAnimals().size() != 0 && DaoAccess.getHuntTypes().size() != 0){
                openFragment(reportInfoFragment, HuntingReportInfoFragment.TAG, true);
            }
            else {
                ApiRequests apiRequests = EasyhuntApp.apiRequests;
                HuntingReportInfoCallback callback = new HuntingReportInfoCallback(this, reportInfoFragment);
                AnimalsCallback animalsCallback = new AnimalsCallback(apiRequests, callback);
                apiRequests.api.fetchAnimals(animalsCallback);
            }
        }
    }

    /**
     * Closes the report info screen.
     */
    public void onEventMainThread(LocatedId event) {
        removeFragment(HuntingReportInfoFragment.TAG);
    }

    /**
     * Shows the API error message as an alert crouton after clearing any crouton already showing.
     */
    public void onEventMainThread(FeedErrorHolder event)
    {
        Crouton.cancelAllCroutons();
        String errorMessage = event.apiError.getErrorMessage();
        Crouton.makeText(FeedActivity.this, errorMessage, Style.ALERT).show();
    }

    /**
     * Closes the guest code details screen.
     */
    public void onEventMainThread(FeedLikeEvent event)
    {
        removeFragment(GuestCodeDetailsFragment.TAG);
    }

    /**
     * Dismisses the likers dialog when it is in the activity's manager.
     */
    public void onEventMainThread(FeedLoadingEvent event)
    {
        DialogFragment likersFragment = (SimpleFragmentDialog)getSupportFragmentManager().findFragmentByTag(FeedLikersFragment.TAG);
        if(null != likersFragment)
        {
            likersFragment.dismiss();
        }
    }

    public void onEventMainThread(ProfileUpdatedEvent event)
    {
        removeFragment(EditCurrentUserFragment.TAG);
    }

    /**
     * Closes the report form, then confirms in a snackbar with the translated success text.
     */
    public void onEventMainThread(ReportSentEvent event)
    {
        removeFragment(ReportFragment.CLASS_NAME);

        int bgColor = 0;
        TranslationManager translation = TranslationManager.getInstance();
        ShareUtils.showSnackbar(getWindow().getDecorView().findViewById(android.R.id.content), translation.translateText(getString(R.string.report_success)), null, null, bgColor, null);
    }

    /**
     * This is the feed package's FeedIdHolder. Its id is the follower to allow, and the loading
     * overlay is shown while the request runs.
     */
    public void onEventMainThread(FeedIdHolder event)
    {
        long userId = event.feedId;
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        SetTrackerCallback setTrackerCallback = new SetTrackerCallback(userId);
        ErrorAwareCallback errorAwareCallback = new ErrorAwareCallback(apiRequests, setTrackerCallback);

        apiRequests.api.allowFollower(userId, errorAwareCallback);
        this.showLoading();
    }

    /**
     * Sends a follow request for the event's user and shows the loading overlay until a later
     * event hides it.
     */
    public void onEventMainThread(FeedUserSlot event)
    {
        long followId = event.feedUser.getId();
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        FollowUserCallback followUserCallback = new FollowUserCallback(followId);
        UserCallback userCallback = new UserCallback(apiRequests, followUserCallback);

        apiRequests.api.followUser(followId, userCallback);
        this.showLoading();
    }

    /**
     * Builds a guest code info box with two bold headings. The body is title1, newline, body1, two
     * newlines, title2, newline, body2, so title2 starts at title1's length plus 3 plus body1's
     * length. For example, a 5-character title1 and a 10-character body1 make the second bold span
     * run from 18 to 18 plus title2's length.
     */
    public void onEventMainThread(FeedSort event)
    {
        String title1 = DialogUtils.translate(R.string.infobox_guest_code_title1);
        String title2 = DialogUtils.translate(R.string.infobox_guest_code_title2);
        String body1  = DialogUtils.translate(R.string.infobox_guest_code_message1);
        String body2  = DialogUtils.translate(R.string.infobox_guest_code_message2);

        String body = String.format("%s\n%s\n\n%s\n%s", title1, body1, title2, body2);

        SpannableStringBuilder str = new SpannableStringBuilder(body);

        str.setSpan(new StyleSpan(Typeface.BOLD), 0, title1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.BOLD), title1.length() + 3 + body1.length(), title1.length() + 3 + body1.length() + title2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(FeedActivity.this);
        builder.setCancelable(true);
        builder.setTitle("");
        builder.setMessage(str);
        builder.setPositiveButton(TranslationManager.getInstance().getTranslatedString(R.string.ok_button), new FeedDismissClickListener(FeedActivity.this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        DialogUtils.styleDialog(alertDialog);
    }

    /**
     * Pending-request alert with a single OK button; it cannot be dismissed by back or outside
     * touch.
     */
    public void onEventMainThread(FeedPendingEvent event)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedActivity.this);
        builder.setTitle(DialogUtils.translate(R.string.feed_pending_alert_title))
                .setMessage(DialogUtils.translate(R.string.feed_pending_alert_message))
                .setCancelable(false)
                .setPositiveButton(DialogUtils.translate(R.string.ok_button), new FeedCancelDialogListener(FeedActivity.this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        DialogUtils.styleDialog(alertDialog);
    }

    public void onEventMainThread(FeedEntryCarrier carrier) {
        FeedEntry feedEntry = carrier.feedEntry;
        // Each post being edited gets its own tag: the PostFeedFragment class name, ".UPDATE." and
        // the entry id. The options menu is then rebuilt for the new screen.
        String updateFragmentTag =  PostFeedFragment.class.getName() + ".UPDATE." + feedEntry.id;
        Fragment feedUpdateFragment = getSupportFragmentManager().findFragmentByTag(updateFragmentTag);
        if (null == feedUpdateFragment) {
            feedUpdateFragment = PostFeedFragment.newUpdateInstance(feedEntry);
        }
        openFragment(feedUpdateFragment, updateFragmentTag, true);
        invalidateOptionsMenu();
    }

    public void onEventMainThread(OwnProfileClickEvent event) {
        // Same move to the own-profile tab as choosing oneself in the user feed handler.
        navigateToProfileTab();
    }

    public void onEventMainThread(FeedSeqNo event) {
        // Posts an offset-based profile fetch, then an own-profile refresh, in that order.
        EasyhuntApp.eventBus.post(new FeedOffset(event.seqNo));
        EasyhuntApp.eventBus.post(new FeedMarkerS());
    }

    // API Error
    public void onEventMainThread(ApiErrorHolder errorHolder)
    {
        // Any API error leads back to login. For APP_KILLED_ERROR the activity only finishes,
        // without starting LoginActivity.
        hideLoading();
        Intent intent = new Intent(FeedActivity.this, LoginActivity.class);

        if(!EHAPIErrorType.APP_KILLED_ERROR.equals(errorHolder.errorType))
        {
            EHAPIErrorType errorType = errorHolder.errorType;

            // Pass the error type if we have it.
            if(null != errorType)
            {
                intent.putExtra("ErrorTypeExtra", errorType);
            }

            startActivity(intent);
        }

        // Finish, since we are going to show the
        // Login activity again.
        finish();
    }

    public void onEventMainThread(AuthEvent authEvent)
    {
        // Reacts to an auth event with the same turn-off dialog as showTurnOffDialog.
        AppUtils.showTurnOffDialog(FeedActivity.this);
    }

    public void onEventMainThread(UnreadCounters.CounterEvent event) {
        // Any counter change redraws every badge.
        updateTabBadges();
    }

    /**
     * Set in onCreate. getCurrentFragment reads its page cache, and the pager also uses it as page
     * change listener.
     */
    public FeedPagerAdapter pagerAdapter;

    /**
     * Serves the three tab fragments and listens to page changes. fragmentsByPosition mirrors the
     * pages that currently exist; currentPrimaryFragment records which one last got menu
     * visibility and the user-visible hint.
     */
    public class FeedPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();
        public Fragment currentPrimaryFragment;

        public FeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // IMPORTANT: make sure the fragments are returned in the same order
            // as the corresponding FeedNavigationTabs are declared in the enum
            // for consistent behaviour.
            Fragment result = null;
            // Positions are mapped through forPosition, so any out-of-range position yields a news
            // feed fragment.
            FeedNavigationTabs posTab = FeedNavigationTabs.forPosition(position);
            switch (posTab) {
                case NEWSFEED: {
                    result = FeedFragment.newInstance();
                    break;
                }
                case TEAM: {
                    result = new TeamFragment();
                    break;
                }
                case MY_POSTS: {
                    FeedFragment feedFragment = FeedFragment.newInstance();
                    // The own-posts page is a FeedFragment marked with currentUserProfilePref in
                    // its arguments and set to the POSTS stream.
                    feedFragment.ensureArguments().putBoolean("currentUserProfilePref", true);
                    feedFragment.feedStream = FeedStream.POSTS;
                    result = feedFragment;
                    break;
                }
            }
            return result;
        }

        @Override
        public int getCount() {
            // Three pages, one per tab constant.
            return FeedNavigationTabs.values().length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already in the manager when there is one, for example
            // after recreation, so the cache holds the live instance.
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            fragmentsByPosition.put(position, fragment);

            return fragment;
        }

        // Drops the cached fragment of a page that is being destroyed.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentsByPosition.remove(position);
            super.destroyItem(container, position, object);
        }

        // Moves the menu and the visible hint to the current primary fragment.
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            super.setPrimaryItem(container, position, object);

            // The primary fragment is taken from the activity's findCurrentFragment, not from the
            // object parameter. The old fragment loses its menu and visible hint before the new
            // one gains them, and only when the two differ.
            Fragment fragment = findCurrentFragment();

            if(fragment != currentPrimaryFragment) {
                if(null != currentPrimaryFragment) {
                    currentPrimaryFragment.setMenuVisibility(false);
                    currentPrimaryFragment.setUserVisibleHint(false);
                }

                if(null != fragment) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }

                currentPrimaryFragment = fragment;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page change recomputes the search toolbar, since only the news feed page with
            // an empty back stack shows it.
            FeedActivity.refreshSearchToolbar(FeedActivity.this);

            // Update tabs.
            FeedNavigationTabs selectedTab = FeedNavigationTabs.forPosition(position);
            updateTabSelection(selectedTab);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Tabs in pager order; each constant's ordinal is its page position.
     */
    public enum FeedNavigationTabs {
        NEWSFEED(R.string.tab_bar_feed_title),
        TEAM(R.string.tab_bar_team_title),
        MY_POSTS(R.string.text_profile);

        FeedNavigationTabs(int titleResId) {
            this.titleResId = titleResId;
        }

        /**
         * String resource for the tab's title.
         */
        public int titleResId;

        /**
         * Falls back to NEWSFEED for any position with no matching ordinal, such as -1 or 3.
         */
        public static FeedNavigationTabs forPosition(int position) {
            FeedNavigationTabs result = NEWSFEED;

            FeedNavigationTabs[] values = FeedNavigationTabs.values();

            for (FeedNavigationTabs value : values) {
                if (value.ordinal() == position) {
                    result = value;
                    break;
                }
            }

            return result;
        }
    }

    static {
        // Built from SimpleFragmentDialog's TAG4 with a distinct suffix, so the two dialogs have
        // different tags inside the same child manager.
        readersTag = SimpleFragmentDialog.TAG4 + ":Readers";
        participantsTag = SimpleFragmentDialog.TAG4 + ":Participants";
    }

    public static class EmptyEvent {}
    /**
     * Carries the user whose feed should open; its handler sends the logged-in user to the profile
     * tab and pushes a feed for anyone else.
     */
    public static class FeedUserEvent
    {
        public FeedUserEvent(EHFeedUser user)
        {
            this.user = user;
        }

        public EHFeedUser user;
    }
}
