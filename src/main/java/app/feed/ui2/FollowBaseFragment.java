/*
 * Base fragment for the follow lists: it inflates a shared layout, receives bus events only
 * between onStart and onStop, and on view creation runs the subclass setup hooks and then shows
 * the loading overlay. When the arguments mark the current user's profile, it also requests that
 * feed profile and shows an alert crouton if the request fails. When the fragment becomes visible,
 * it pushes the profile mode and a translated toolbar title to a hosting FeedActivity. Nested
 * holders turn header, status and avatar taps into confirmation dialogs or bus events, and render
 * each user's follow state.
 */
package app.feed.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import api.callback.BlockedUsersCleanupCallback;
import api.callback.CallbackUtils;
import api.callback.UnfollowedUsersCleanupCallback;

import app.feed.FeedIdHolder;
import app.hunting.core.events.feed.FeedPendingEvent;
import app.feed.FeedUserLink;
import app.feed.FeedUserSlot;
import app.hunting.map.BaseFeedFragment;
import de.keyboardsurfer.android.widget.crouton.Style;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationManager;
import app.translation.ui.TranslationState;
import app.util.CommonUtils;
import app.widget.ViewHolderBase;

import java.util.List;

import roboguice.inject.InjectView;

import api.callback.FeedProfileCallback;

/**
 * Exposes followData through getState so the translation layer can read and keep state for this
 * screen.
 */
public abstract class FollowBaseFragment extends BaseFeedFragment implements TranslationHolder {
    @InjectView(R.id.followersRecyclerView)
    public RecyclerView recyclerView;

    @InjectView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.loadingView)
    public RelativeLayout loadingView;

    public TranslationState followData = new TranslationState();

    /**
     * Singleton fetched in the constructor and shared with the nested adapter, which uses it to
     * translate dialog titles, messages and buttons.
     */
    public TranslationManager resourceHelper;

    public FollowBaseFragment() {
        resourceHelper = TranslationManager.getInstance();
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs a row type code with a count; FollowAdapter keeps a list of these as its rows.
     */
    public static final class FollowListItem {
        public int type;
        public int count;

        public FollowListItem(int type, int count) {
            this.type = type;
            this.count = count;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes attachToRoot as false because the fragment framework attaches the returned view
        // to the container itself.
        return inflater.inflate(R.layout.fragment_follow_base_body, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so this fragment and its subclasses only receive
        // bus events while started.
        EasyhuntApp.bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyhuntApp.bus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass hooks run first so the list and refresh widgets are wired before the loading
        // overlay appears.
        setupRecyclerView();
        setupSwipeRefresh();
        showLoadingView();
        // Requires arguments to be set, since getArguments() is read without a null check; a
        // missing flag defaults to false and skips the request.
        if (getArguments().getBoolean("currentUserProfilePref", false)) {
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            ApiRequests.Listener<EHFeedUser> listener = new ApiRequests.Listener<EHFeedUser>() {
                @Override
                public void onSuccess(EHFeedUser data) {
                    // The loaded profile is not used here.
                }

                @Override
                public void onError(EHAPIError error) {
                    // Clears queued croutons first so this error replaces any earlier message
                    // instead of waiting behind it.
                    Crouton.cancelAllCroutons();
                    // The reply can arrive after the fragment has left its activity, when
                    // getActivity() returns null and no crouton can be shown.
                    if (getActivity() != null) {
                        Crouton.makeText(getActivity(), error.getErrorMessage(), Style.ALERT).show();
                    }
                }

                @Override
                public boolean isCancelled() {
                    return CallbackUtils.isCancelled(this);
                }
            };
            // FeedProfileCallback receives the raw response and forwards the outcome to the
            // listener above.
            apiRequests.api.getCurrentUserFeedProfile(new FeedProfileCallback(apiRequests, listener));
        }
    }

    /**
     * Called from onViewCreated before the loading view is shown; subclasses attach their adapter
     * and layout manager here.
     */
    public abstract void setupRecyclerView();

    public abstract void setupSwipeRefresh();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on becoming visible, so the tab the user lands on decides the activity's mode
        // and title.
        if (this.getUserVisibleHint()) {
            if(getActivity() instanceof FeedActivity) {
                ((FeedActivity) getActivity()).setCurrentUserProfileMode(getArguments().getBoolean("currentUserProfilePref", false));
            }
            if(getActivity() instanceof FeedActivity) {
                // The title is stored as a translation key in the arguments; a missing key gives
                // an empty string, which is translated and set as-is.
                String title = getArguments().getString("barTitle", "");
                FeedActivity activity = (FeedActivity) getActivity();
                title = resourceHelper.translateText(title);
                activity.feedToolbarTitle.setText(title);
            }
        }
    }


    @Override
    public TranslationState getState() {
        return followData;
    }

    public static class PlaceholderHolder extends ViewHolderBase {
        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    /**
     * Non-static so its holders can reach the fragment's getActivity, resourceHelper and
     * showLoadingView.
     */
    public abstract class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<FollowListItem> items;

        @Override
        public int getItemCount() {
            // With no list yet, one row is still reported so a placeholder or empty row can show;
            // with three items the count is three.
            if (items != null)
                return items.size();
            else
                return 1;
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView headerView;
            public RelativeLayout clearButton;

            /**
             * Set by the binding code before a tap; only values 2 and 4 have a clear action in
             * onClick.
             */
            public int sectionType;

            public HeaderViewHolder(View view) {
                super(view);
                headerView = (TextView) view.findViewById(R.id.headerView);
                clearButton = (RelativeLayout) view.findViewById(R.id.headerClearBtn);
                clearButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                // For any other section type the builder gets no title, message or buttons, but
                // the dialog below is still created and shown.
                switch (sectionType) {
                    case 2: // denied users section
                        // The dialog is not cancelable, so it closes only through its Yes or No
                        // button.
                        alert.setTitle(resourceHelper.getTranslatedString(R.string.feed_clear_list_title))
                                .setMessage(resourceHelper.getTranslatedString(R.string.feed_clear_list_denied_users_message))
                                .setCancelable(false)
                                .setPositiveButton(resourceHelper.getTranslatedString(R.string.yes_button), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ApiRequests apiRequests = EasyhuntApp.apiRequests;
                                        // Starts the server-side clear; its callback handles the
                                        // response, while the overlay shown next covers the list
                                        // until then.
                                        apiRequests.api.clearBlocked(new BlockedUsersCleanupCallback(apiRequests));
                                        showLoadingView();
                                    }
                                })
                                .setNegativeButton(resourceHelper.getTranslatedString(R.string.no_button), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        break;
                    case 4: // stopped following section
                        alert.setTitle(resourceHelper.getTranslatedString(R.string.feed_clear_list_title))
                                .setMessage(resourceHelper.getTranslatedString(R.string.feed_clear_list_stopped_following_message))
                                .setCancelable(false)
                                .setPositiveButton(resourceHelper.getTranslatedString(R.string.yes_button), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ApiRequests apiRequests = EasyhuntApp.apiRequests;
                                        apiRequests.api.clearUnFollowed(new UnfollowedUsersCleanupCallback(apiRequests));
                                        showLoadingView();
                                    }
                                })
                                .setNegativeButton(resourceHelper.getTranslatedString(R.string.no_button), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        break;
                }
                // translateDialog runs after show(), when the dialog's title and button views
                // exist.
                AlertDialog dialog = alert.create();
                dialog.show();
                resourceHelper.translateDialog(dialog);
            }
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;

            public EmptyViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.titleEmptyTextView);
                subtitleView = (TextView) view.findViewById(R.id.subTitleEmptyTextView);
            }
        }
    }

    /**
     * Static, so it holds no fragment reference; user must be assigned before any tap, because
     * every click handler dereferences it.
     */
    public static class FollowerViewHolder extends ViewHolderBase implements View.OnClickListener {
        public ImageView avatarView;
        public TextView nameView;
        public RelativeLayout profileLayout;
        public TextView locationView;
        public ImageView statusIcon;
        public TextView statusText;
        public RelativeLayout statusLayout;

        /**
         * Only the exact value "followersFragment" changes what a status tap does; null or other
         * values use the normal following-state events.
         */
        public String sourceScreen;

        public TranslationManager resources;

        public EHFeedUser user;

        public FollowerViewHolder(View view) {
            super(view);
            Context ctx = EasyhuntApp.appContext;
            resources = TranslationManager.getInstance();
            avatarView = (ImageView) view.findViewById(R.id.followerImage);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the user held at tap time, not at construction, so a recycled holder
                    // opens the profile it currently shows; the keyboard is then hidden using the
                    // row's window token.
                    EasyhuntApp.bus.post(new FeedActivity.FeedUserEvent(user));
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //Hide the Keyboard
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });

            nameView = (TextView) view.findViewById(R.id.followerFullName);
            profileLayout = (RelativeLayout) view.findViewById(R.id.onClickGoToUserProfile);
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same action as the avatar tap, so both the image and the name area open the
                    // user's profile.
                    EasyhuntApp.bus.post(new FeedActivity.FeedUserEvent(user));
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //Hide the Keyboard
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });
            locationView = (TextView) view.findViewById(R.id.followerCityCountry);
            statusText = (TextView) view.findViewById(R.id.statusForFollowingText);
            statusIcon = (ImageView) view.findViewById(R.id.statusForFollowingIcon);
            statusLayout = (RelativeLayout) view.findViewById(R.id.statusForFollowingLayout);
            statusLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Either state missing means the row cannot decide an action, so the tap posts
            // nothing.
            if (user.getEnumFollowingState() == null || user.getEnumFollowerState() == null)
                return;
            // A blocked follower on the followers screen posts only the user id and skips the
            // following-state switch below.
            if (user.getEnumFollowerState() == EHFeedUser.FeedFollowerState.BLOCKED && sourceScreen != null && sourceScreen.equals("followersFragment")) {
                EasyhuntApp.bus.post(new FeedIdHolder(user.getId()));
                return;
            }
            // Branches on the enum's ordinal, so reordering FeedFollowingState constants changes
            // the behaviour. 0 and 2 post a marker event, 1 posts a link and 3 posts a slot, as
            // FollowStatusClickListener does. Any other ordinal does nothing.
            switch (user.getEnumFollowingState().ordinal()) {
                case 0:
                case 2:
                    EasyhuntApp.bus.post(new FeedPendingEvent());
                    break;
                case 1:
                    EasyhuntApp.bus.post(new FeedUserLink(user));
                    break;
                case 3:
                    EasyhuntApp.bus.post(new FeedUserSlot(user));
                    break;
            }
        }

        /**
         * Styles the status button from the follower state's ordinal: 1 gives green "following", 0
         * and 2 gray "pending request", 3 green-bordered "follow"; other ordinals leave the
         * previous style, and a null state throws.
         */
        public void applyFollowState(EHFeedUser.FeedFollowerState followerState) {
            switch (followerState.ordinal()) {
                case 1:
                    statusLayout.setBackgroundResource(R.drawable.button_green_border_green);
                    statusIcon.setImageResource(R.drawable.following_icon);
                    // The color is resolved through the application context rather than the row's
                    // context.
                    CommonUtils.setTextColorRes(EasyhuntApp.appContext, R.color.green, statusText);
                    statusText.setText(resources.getTranslatedString(R.string.following));
                    break;
                case 0:
                case 2:
                    statusLayout.setBackgroundResource(R.drawable.button_gray_border_gray);
                    statusIcon.setImageResource(R.drawable.clock_icon);
                    CommonUtils.setTextColorRes(EasyhuntApp.appContext, R.color.gray, statusText);
                    statusText.setText(resources.getTranslatedString(R.string.pending_request));
                    break;
                case 3:
                    statusLayout.setBackgroundResource(R.drawable.button_transparent_border_green);
                    statusIcon.setImageResource(R.drawable.follow_icon);
                    CommonUtils.setTextColorRes(EasyhuntApp.appContext, R.color.green, statusText);
                    statusText.setText(resources.getTranslatedString(R.string.follow));
                    break;
            }
        }
    }

}
