/*
 * Binds a single profile header row at the top of a feed list, filling it from the user the
 * presenter holds. The constructor requires the FeedView to be both the UserProfileView presenter
 * and the ProfileHeaderCallbacks target. getItemCount yields one row only when that user exists,
 * newViewHolder inflates and translates the layout, and bindViewHolder styles it for the user's
 * own profile or another user's. The HeaderViewHolder keeps the bound user and flag and acts as
 * click, long-click and popup-menu listener, forwarding choices to the callbacks. It also reports
 * the laid-out header height back to the FeedAdapter.
 */
package app.feed.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.feed.FeedAdapter;
import com.application.hunting.feed.FeedStream;
import com.application.hunting.translation.Language;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import app.core.AppPreferences;
import app.di.AppComponent;
import app.feed.profile.UserProfileView;
import app.feed.ui.FeedView;
import app.feed.ui.FeedTabSelectedListener;
import app.fields.TabIconTinter;
import app.image.util.GlobalLayoutOnce;
import app.image.util.ShareUtils;
import app.notification.fcm.UnreadCounters;
import app.translation.ui.TranslationManager;
import app.utils.AppUtils;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Adapter for profile header. It can be opened as current user profile or other user profile.
 * These two types of views have common representation. In user profile private info of other user
 * is invisible and any operations with them aren't permitted.<br>
 * This class works with {@link UserProfileView} presenter.
 */
public class UserProfileHeaderAdapter extends DataBinder {

    @Inject
    public Context context;
    @Inject
    public TranslationManager uiHelper;

    public UserProfileView presenter;
    public FeedAdapter feedAdapter;
    public ProfileHeaderCallbacks callbacks;

    public UserProfileHeaderAdapter(FeedAdapter feedAdapter, FeedView base) {
        super(feedAdapter);

        // These are filled here from the app component's providers rather than by injection, so
        // context and uiHelper are ready before newViewHolder or any bind uses them.
        AppComponent appComponent = ((AppComponent) EasyhuntApp.getComponent());
        context = appComponent.contextProvider.get();
        uiHelper = appComponent.translationManagerProvider.get();
        this.feedAdapter = feedAdapter;

        // Both checks run on the same object, so base must implement UserProfileView and
        // ProfileHeaderCallbacks or the constructor throws IllegalArgumentException and no adapter
        // exists.
        if (base instanceof UserProfileView) {
            presenter = (UserProfileView) base;
        } else {
            throw new IllegalArgumentException("Argument 'presenter' must implement UserFeedContract.Presenter interface");
        }

        if (base instanceof ProfileHeaderCallbacks) {
            callbacks = (ProfileHeaderCallbacks) base;
        } else {
            throw new IllegalArgumentException("Argument 'presenter' must implement FeedProfileHeaderDataBinder.ICallbacks interface");
        }
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The cast holds because newViewHolder returns a HeaderViewHolder.
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        EHFeedUser user = presenter.getUser();
        // getItemCount returns 0 for a null user, so no bind is asked for then, and the check
        // leaves the holder untouched anyway.
        if (user != null) {
            // Own profile means the user id equals the stored feed profile id. This flag drives
            // the badge, camera, options icon, description editing, colours and follow-status area
            // below.
            boolean isCurrentUser = user.getId() == AppPreferences.getFeedProfileId();
            viewHolder.user = user;
            // These are stored on the holder because its click, long-click and menu handlers read
            // user and isOwnProfile later, at tap time.
            viewHolder.isOwnProfile = isCurrentUser;

            if (isCurrentUser) {
                // Only the own profile shows the unread conversation count on this badge, and
                // other profiles hide the tab at the EASY_TALK stream position instead.
                ShareUtils.setCountText(viewHolder.syleDorBadge,
                        UnreadCounters.getInstance().getUnreadConversationCount());
            } else {
                viewHolder.tabController.hideTabView(FeedStream.EASY_TALK.getPosition());
            }
            viewHolder.profileImage.setOnClickListener(viewHolder);
            // Passing null clears a listener left by an earlier bind, since RecyclerView holders
            // are reused for other rows.
            viewHolder.profileImage.setOnLongClickListener(viewHolder.isOwnProfile ? viewHolder : null);
            viewHolder.cameraButton.setVisibility(viewHolder.isOwnProfile ? View.VISIBLE : View.GONE);
            viewHolder.cameraButton.setOnClickListener(viewHolder.isOwnProfile ? viewHolder : null);

            int optionsResId = isCurrentUser ? R.drawable.ic_settings_white_24dp : R.drawable.ic_more_vert_white_24dp;
            viewHolder.optionsImage.setImageResource(optionsResId);
            viewHolder.optionsImage.setOnClickListener(viewHolder);

            // While presenter.isPrivate() is true, the display name is used in place of the hunter
            // description, and updateDescription then puts it into the edit field.
            String description = presenter.isPrivate() ? presenter.getDisplayName() : user.getHunterDescription();
            viewHolder.updateDescription(description);

            // make height valid before update layout
            final View profileView = viewHolder.itemView;
            ShareUtils.measureAndLayout(profileView, 0, 0, 0, 0);
            // Runs after the next layout pass, reading itemView's height and storing it in
            // feedAdapter through updateHeaderHeight.
            Runnable headerHeightUpdater = () -> viewHolder.updateHeaderHeight(profileView);

            ViewTreeObserver vto = profileView.getViewTreeObserver();
            // A dead observer cannot take listeners, so in that case the header height is not
            // refreshed for this bind.
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new GlobalLayoutOnce(profileView, headerHeightUpdater));
            }

            // Clearing first keeps a previous user's picture from showing on a reused holder while
            // Picasso loads the new one.
            viewHolder.profileImage.setImageDrawable(null);
            if (user.hasProfileImage()) {
                // fit and centerCrop scale the image to the ImageView's size, and on load failure
                // Picasso shows the default avatar.
                RequestCreator request = Picasso.get().load(user.getProfileImageUrl());
                request.fit();
                request.centerCrop();
                request.error(R.drawable.avatar_icon);
                request.into(viewHolder.profileImage, null);
            } else {
                viewHolder.profileImage.setImageResource(R.drawable.avatar_icon);
            }

            viewHolder.fullNameText.setText(user.fullName());

            viewHolder.cityCountryText.setText(user.getCityCountry());

            Integer countFollowers = user.getCountFollowers();
            // A missing count is shown as 0, so a null follower count displays "0". The same guard
            // is used for the following and feeds counts below.
            viewHolder.followersCountText.setText(String.format("%d", countFollowers != null ? countFollowers : 0));

            Integer countFollowed = user.getCountFollowed();
            viewHolder.followingCountText.setText(String.format("%d", countFollowed != null ? countFollowed : 0));

            Integer countPersonalFeeds = user.getCountPersonalFeeds();
            viewHolder.feedsCountText.setText(String.format("%d", countPersonalFeeds != null ? countPersonalFeeds : 0));
            // The label is the text already in the inflated, translated layout. It is lower-cased
            // and passed through AppUtils.capitalize on each bind, and an empty label is written
            // back unchanged.
            String label = viewHolder.feedsLabel.getText().toString();
            if (!TextUtils.isEmpty(label)) {
                label = AppUtils.capitalize(label.toLowerCase());
            }
            viewHolder.feedsLabel.setText(label);

            if (isCurrentUser) {
                // INVISIBLE rather than GONE keeps the status area's space in the layout, so the
                // header keeps the same shape on own and other profiles.
                viewHolder.followingStatusLayout.setVisibility(View.INVISIBLE);

                // Own-profile styling gives the followers, following and feeds labels orange text
                // and their counters orange backgrounds.
                viewHolder.followersLabel.setTextColor(context.getResources().getColor(R.color.eh_map_orange));
                viewHolder.followersCountText.setBackgroundResource(R.drawable.button_orange);
                viewHolder.followingLabel.setTextColor(context.getResources().getColor(R.color.eh_map_orange));
                viewHolder.followingCountText.setBackgroundResource(R.drawable.button_orange);
                viewHolder.feedsLabel.setTextColor(context.getResources().getColor(R.color.eh_map_orange));
                viewHolder.feedsCountText.setBackgroundResource(R.drawable.button_orange);

                // The new-followers badge is filled only on the own profile, from the count kept
                // in preferences.
                int newFollowersCount = AppPreferences.getNewFollowersCount();
                ShareUtils.setCountText(viewHolder.newFollowersCountText, newFollowersCount);
            } else {
                viewHolder.followingStatusLayout.setVisibility(View.VISIBLE);

                // the following state is matched by its ordinal; 0 and 2 look like a pending request
                switch (user.getEnumFollowingState().ordinal()) {
                    // Ordinal 1 gets the filled green "following" style.
                    case 1: {
                        viewHolder.followingStatusLayout.setBackgroundResource(R.drawable.button_green_border_green);
                        viewHolder.followingStatusIcon.setImageResource(R.drawable.following_icon);
                        viewHolder.followingStatusText.setTextColor(context.getResources().getColor(R.color.green));
                        viewHolder.followingStatusText.setText(uiHelper.getTranslatedString(R.string.following));
                    }
                    break;
                    // Ordinal 3 gets the outlined green "follow" style.
                    case 3: {
                        viewHolder.followingStatusLayout.setBackgroundResource(R.drawable.button_transparent_border_green);
                        viewHolder.followingStatusIcon.setImageResource(R.drawable.follow_icon);
                        viewHolder.followingStatusText.setTextColor(context.getResources().getColor(R.color.green));
                        viewHolder.followingStatusText.setText(uiHelper.getTranslatedString(R.string.follow));
                    }
                    break;
                    case 0:
                    case 2: {
                        viewHolder.followingStatusLayout.setBackgroundResource(R.drawable.button_gray_border_gray);
                        viewHolder.followingStatusIcon.setImageResource(R.drawable.clock_icon);
                        viewHolder.followingStatusText.setTextColor(context.getResources().getColor(R.color.gray));
                        viewHolder.followingStatusText.setText(uiHelper.getTranslatedString(R.string.pending_request));
                    }
                    break;
                    // Any other ordinal leaves whatever background, icon and text the layout
                    // already shows.
                    default:
                        break;
                }

                // A new listener is made on each bind and captures this user, so a tap posts the
                // event matching that user's state at tap time.
                viewHolder.followingStatusLayout.setOnClickListener(new FollowStatusClickListener(this, user));
            }

            // Followers and following taps are wired on every profile, own or not.
            viewHolder.followersLayout.setOnClickListener(new FollowersClickListener(this, user));
            viewHolder.followingLayout.setOnClickListener(new FollowingClickListener(this, user));
        }
    }

    @Override
    public int getItemCount() {
        // The header is one row shown only once the presenter has a user, and with no user it
        // takes no space in the list.
        return presenter.getUser() != null ? 1 : 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself, and the
        // translation manager then runs over the whole header tree before the first bind.
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_profile_header, parent, false);
        uiHelper.translateViewTree(headerView);
        return new HeaderViewHolder(headerView);
    }

    /**
     * Feed profile header holder class. This class also serves as behavior for item view.
     */
    public class HeaderViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener,
            View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {

        public ImageView profileImage;
        public TextView fullNameText;
        public TextView cityCountryText;
        public TextView followersCountText;
        public TextView newFollowersCountText;
        public TextView followingCountText;
        public TextView feedsCountText;
        public TextView feedsLabel;
        public ImageView optionsImage;
        public TextView descriptionText;
        public EditText descriptionEdit;
        public ViewGroup followingStatusLayout;
        public TextView followingStatusText;
        public ImageView followingStatusIcon;
        public ImageButton cameraButton;
        public ImageButton editDescriptionButton;
        public ImageButton acceptDescriptionButton;
        public ImageButton cancelDescriptionButton;

        public RelativeLayout denyButtonLayout;
        public LinearLayout followersLayout;
        public LinearLayout followingLayout;

        public TextView followingLabel;
        public TextView followersLabel;

        /**
         * Set by bindViewHolder and null until the first bind. It is read by the click, long-click
         * and menu handlers.
         */
        public EHFeedUser user;
        public boolean isOwnProfile;

        public TabLayout tabLayout;
        public TextView syleDorBadge;
        public TabIconTinter tabController;
        public final UserProfileHeaderAdapter adapter = UserProfileHeaderAdapter.this;

        public HeaderViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.feedProfileImage);
            fullNameText = view.findViewById(R.id.feedProfileFullname);
            cityCountryText = view.findViewById(R.id.feedProfileCityCountry);
            denyButtonLayout = view.findViewById(R.id.feedProfileDenyButton);
            followersLayout = view.findViewById(R.id.feedProfileFollowers);
            followersCountText = view.findViewById(R.id.feedProfileFollowersCount);
            followersLabel = view.findViewById(R.id.feedProfileFollowersText);
            newFollowersCountText = view.findViewById(R.id.feedProfileNewFollowersCount);
            followingLayout = view.findViewById(R.id.feedProfileFollowing);
            followingCountText = view.findViewById(R.id.feedProfileFollowingCount);
            followingLabel = view.findViewById(R.id.feedProfileFollowingText);
            feedsCountText = view.findViewById(R.id.feedProfileFeedsCount);
            feedsLabel = view.findViewById(R.id.feedProfileFeedsText);
            optionsImage = view.findViewById(R.id.profileOptionsImageView);
            descriptionText = view.findViewById(R.id.feedProfileDescription);
            descriptionEdit = view.findViewById(R.id.feedProfileDescriptionEditText);
            followingStatusLayout = view.findViewById(R.id.statusForFollowingLayout);
            followingStatusText = view.findViewById(R.id.statusForFollowingText);
            followingStatusIcon = view.findViewById(R.id.statusForFollowingIcon);
            cameraButton = view.findViewById(R.id.cameraImageButton);
            editDescriptionButton = view.findViewById(R.id.editDescriptionImageButton);
            acceptDescriptionButton = view.findViewById(R.id.acceptEditedDescriptionImageButton);
            cancelDescriptionButton = view.findViewById(R.id.cancelEditedDescriptionImageButton);

            tabLayout = view.findViewById(R.id.streams_tab_layout);
            syleDorBadge = view.findViewById(R.id.syledor_tab_badge);

            // The watcher is added once per holder, when it is created, not on each bind.
            descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));

            // The tab listener is built from the tab layout and the presenter. Tinting and tab
            // translation run once when the holder is created.
            tabController = new FeedTabSelectedListener(tabLayout, presenter);
            tabController.tintTabIcons();
            uiHelper.translateViewTree(tabLayout);
        }

        @SuppressLint("RestrictedApi")
        public final void showPopupMenu(View view, int menu, boolean addIcons) {
            Context context = view.getContext();
            // Without a context no popup can be built, so the call does nothing.
            if (context == null) {
                return;
            }

            // show popup menu
            PopupMenu popupMenu = new PopupMenu(context, view);

            // inflate menu
            popupMenu.inflate(menu);
            // set this as click listener
            popupMenu.setOnMenuItemClickListener(this);

            // MenuBuilder is restricted AppCompat API, which the RestrictedApi suppression covers,
            // and MenuPopupHelper below needs this builder.
            MenuBuilder popup = (MenuBuilder) popupMenu.getMenu();

            // Each findItem may return null because the menu resources passed in hold different
            // items, so each block below checks first.
            MenuItem language = popup.findItem(R.id.action_language);
            if (language != null) {
                Language currentLanguage = Language.getLanguageByCode(AppPreferences.getAppLanguage());
                if (currentLanguage != null) {
                    // The current language's flag emoji is drawn into a TextView, rendered to a
                    // bitmap and set as the item icon, since a menu icon takes a drawable, not
                    // text.
                    String flag = AppUtils.countryFlagEmoji(new Locale(currentLanguage.getCode(),
                            currentLanguage.getCountryCode()));

                    TextView flagTv = new TextView(context);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    flagTv.setLayoutParams(lp);
                    // A null flag becomes empty text, so the TextView still renders.
                    flagTv.setText(flag != null ? flag : "");
                    Bitmap viewCache = AppUtils.viewToBitmap(flagTv, 0, 0);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(flagTv.getResources(), viewCache);
                    language.setIcon(bitmapDrawable);
                    language.setTitle(currentLanguage.getNativeNameResId());
                }
            }

            MenuItem logout = popup.findItem(R.id.action_logout);
            if (logout != null) {
                // The logout icon is tinted orange in place with SRC_ATOP, which replaces its
                // colour while keeping its shape.
                logout.getIcon().setColorFilter(AppUtils.getColor(R.color.eh_map_orange), PorterDuff.Mode.SRC_ATOP);
            }

            MenuItem allow = popup.findItem(R.id.action_allow);
            if (allow != null) {
                // Allow shows only on another user's profile whose follower state is BLOCKED, and
                // Deny below only when it is FOLLOW. On the own profile both stay hidden.
                allow.setVisible(!isOwnProfile &&
                        user.getEnumFollowerState().equals(EHFeedUser.FeedFollowerState.BLOCKED));
            }

            MenuItem deny = popup.findItem(R.id.action_deny);
            if (deny != null) {
                deny.setVisible(!isOwnProfile &&
                        user.getEnumFollowerState().equals(EHFeedUser.FeedFollowerState.FOLLOW));
            }

            // Item titles are run through the translation manager before the popup is shown.
            uiHelper.translateMenu(popup);

            if (addIcons) {
                // to add icons to items
                MenuPopupHelper optionsMenu =
                        new MenuPopupHelper(context, popup, view, false,
                                R.attr.popupMenuStyle, 0);
                optionsMenu.setForceShowIcon(true);
                optionsMenu.show();
            } else {
                popupMenu.show();
            }
        }

        public void updateHeaderHeight(View view) {
            // Called from the layout listener set in bindViewHolder, so the height is the one
            // measured after layout and is pushed into feedAdapter.
            int newHeaderHeight = view.getHeight();
            feedAdapter.setHeaderHeight(newHeaderHeight);
        }

        public final void updateDescription(String description) {
            // Edit mode follows presenter.isPrivate(), the same flag bindViewHolder uses to choose
            // the description text.
            boolean editState = presenter.isPrivate();

            if (editState) {
                descriptionText.setVisibility(View.GONE);
                descriptionEdit.setVisibility(View.VISIBLE);
                descriptionEdit.setText(description);
            } else {
                // An empty description stays visible on the own profile so the owner still sees
                // the area, and on other profiles it is hidden.
                boolean descVisibility = !TextUtils.isEmpty(description) || isOwnProfile;
                descriptionText.setVisibility(descVisibility ? View.VISIBLE : View.GONE);
                descriptionText.setText(description);
                descriptionEdit.setVisibility(View.GONE);
            }

            // The edit button shows only outside edit mode, and accept and cancel only inside it,
            // all three only on the own profile. Their listeners are cleared otherwise, so a
            // reused holder ignores those taps.
            editDescriptionButton.setVisibility(isOwnProfile && !editState ? View.VISIBLE : View.GONE);
            editDescriptionButton.setOnClickListener(isOwnProfile ? this : null);
            acceptDescriptionButton.setVisibility(isOwnProfile && editState ? View.VISIBLE : View.GONE);
            acceptDescriptionButton.setOnClickListener(isOwnProfile ? this : null);
            cancelDescriptionButton.setVisibility(isOwnProfile && editState ? View.VISIBLE : View.GONE);
            cancelDescriptionButton.setOnClickListener(isOwnProfile ? this : null);
        }

        @Override
        public void onClick(View view) {
            // Dispatches by view id, since this one listener serves the profile image, options
            // icon, camera button and the three description buttons.
            switch (view.getId()) {
                case R.id.feedProfileImage: {
                    // Tapping a profile that has no image does nothing.
                    if (user.hasProfileImage() && callbacks != null) {
                        callbacks.onProfileImageClick(user);
                    }
                }
                break;
                case R.id.profileOptionsImageView: {
                    if (isOwnProfile) {
                        showPopupMenu(view, R.menu.menu_current_user_profile_options, true);
                    } else {
                        showPopupMenu(view, R.menu.menu_user_profile_options, false);
                    }
                }
                break;
                case R.id.cameraImageButton: {
                    showPopupMenu(view, R.menu.menu_get_photo, false);
                }
                break;
                case R.id.editDescriptionImageButton: {
                    // Editing starts by calling presenter.setFollowing(true) and refreshing the
                    // adapter's empty state. The description is then redrawn from the user's
                    // hunter description, and the edit field gets focus and the keyboard.
                    presenter.setFollowing(true);
                    feedAdapter.updateEmptyState();
                    updateDescription(user.getHunterDescription());
                    descriptionEdit.requestFocus();
                    ShareUtils.showKeyboard(descriptionEdit, context);
                }
                break;
                case R.id.acceptEditedDescriptionImageButton: {
                    // Accept only hides the keyboard and hands the typed text to the callbacks.
                    // This branch does not leave edit mode itself.
                    ShareUtils.hideKeyboardForView(context, descriptionEdit);
                    if (callbacks != null) {
                        String desc = descriptionEdit.getText().toString();
                        callbacks.onDescriptionAccepted(desc);
                    }
                }
                break;
                case R.id.cancelEditedDescriptionImageButton: {
                    ShareUtils.hideKeyboardForView(context, descriptionEdit);
                    // Cancel mirrors editing: setFollowing(false), an empty-state refresh, and a
                    // redraw from the stored hunter description, which discards the typed text.
                    presenter.setFollowing(false);
                    feedAdapter.updateEmptyState();
                    updateDescription(user.getHunterDescription());
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Long-clicks on the image are consumed by returning true even when no callback runs,
            // so they do not also count as a click. Other views return false.
            if (view.getId() == R.id.feedProfileImage) {
                if (isOwnProfile && user.hasProfileImage() && callbacks != null) {
                    callbacks.onProfileImageLongClick();
                }
                return true;
            }

            return false;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Without callbacks no menu choice is handled, and false leaves the menu's default
            // handling.
            if (callbacks == null) {
                return false;
            }

            switch (menuItem.getItemId()) {
                case R.id.action_logout:
                    callbacks.onLogout();
                    return true;
                case R.id.action_language:
                    callbacks.onChangeLanguage();
                    return true;
                case R.id.action_view_profile:
                    callbacks.onViewProfile();
                    return true;
                case R.id.action_support:
                    callbacks.onSupport();
                    return true;
                case R.id.action_report:
                    callbacks.onReport(user);
                    return true;
                case R.id.action_allow:
                    callbacks.onAllowFollower(user);
                    return true;
                case R.id.action_deny:
                    callbacks.onDenyFollower(user);
                    return true;
                case R.id.action_take_photo:
                    callbacks.onTakePhoto();
                    return true;
                case R.id.action_choose_from_gallery:
                    callbacks.onChooseFromGallery();
                    return true;
                // Cancel only closes the menu, and the click is reported as handled.
                case R.id.action_cancel:
                    return true;
                // Unknown ids return false so the menu's default handling applies.
                default:
                    return false;
            }
        }
    }

    /**
     * Implemented by the FeedView passed to the constructor. HeaderViewHolder calls these methods
     * for profile-image taps and long-clicks, description accept and popup menu choices, including
     * allowing or denying a follower.
     */
    public interface ProfileHeaderCallbacks {

        void onLogout();

        void onProfileImageClick(EHFeedUser user);

        void onAllowFollower(EHFeedUser user);

        void onProfileImageLongClick();

        void onViewProfile();

        void onChangeLanguage();

        void onSupport();

        void onTakePhoto();

        void onChooseFromGallery();

        void onDescriptionAccepted(String text);

        void onDenyFollower(EHFeedUser user);

        void onReport(EHFeedUser user);
    }
}
