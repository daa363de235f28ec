/*
 * Hosts a feed screen whose mode comes from its argument Bundle: the signed-in user's profile,
 * another user's profile stored as JSON, a single post stored by id, or the news feed. onCreate
 * builds a presenter for that mode and, for profiles, an images child fragment. onViewCreated
 * binds the views, builds the FeedAdapter around the presenter, wires load-more, refresh and
 * scroll-to-top listeners, and hands the presenter the active stream. The presenter reports back
 * through the UserFeedActions methods, which update the adapter, the toolbar and dialogs. The
 * fragment writes the profile user and post id back into its arguments, so later mode checks and
 * recreated instances see them.
 */
package com.application.hunting.feed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.dialogs.SimpleFragmentDialog;
import com.application.hunting.feed.profile.UserFeedPresenter;
import com.application.hunting.feed.single_post.SinglePostFeedPresenter;
import com.application.hunting.fragments.feed.UpdateFeedCommentFragment;
import com.application.hunting.network.model.feed.FeedEntry;
import com.application.hunting.ui.map.menu_forms.LanguageFragment;
import com.application.hunting.ui.map.menu_forms.SupportFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import app.mvp.BasePresenter;
import app.payload.conversation.SyledorListOpenEvent;
import app.event.user.UserProfileEvent;
import com.application.hunting.feed.FeedPresenterBase;
import app.feed.ui.FeedAdapterObserver;
import app.feed.ui.FeedLoadMoreListener;
import app.feed.ui.FeedRefreshListener;
import app.feed.ui.FeedScrollListener;
import app.feed.ui.FeedScrollToTopListener;
import app.feed.ui.FeedState;
import app.feed.ui.FeedTabsToggler;
import d.d.a.o.feed.contract.FeedIdProvider;
import app.feed.profile.FeedUserHolder;
import app.feed.profile.UserFeedActions;
import app.feed.profile.UserFeedImagesFragment;
import app.feed.profile.UserProfileView;
import app.hunting.map.BaseFragment;
import app.feed.ui2.CommentFooterAdapter;
import app.feed.ui2.UserProfileHeaderAdapter;
import app.util.FragmentUtils;
import app.image.util.JsonHelper;
import app.image.util.KeyboardDetector;
import app.image.util.LanguageUtils;
import app.translation.ui.TranslationManager;
import app.image.picker.ImagePickerHelper;
import app.hunting.user.FloatingButtonHolder;
import app.visibility.DelegatingVisibilityListener;
import app.visibility.VisibilityListener;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment
    extends BaseFragment
    implements UserFeedActions
{
    /**
     * Tags for the support and language dialogs in the child fragment manager. The show methods
     * look them up to avoid opening a second copy, and the dismiss methods use them to find the
     * open dialog.
     */
    public static final String SUPPORT_DIALOG_TAG = SimpleFragmentDialog.TAG + ":Support";
    public static final String LANGUAGE_DIALOG_TAG = SimpleFragmentDialog.TAG + ":Language";

    /**
     * Builds the language picker with SHOW_HEADER_ARG set to false. showLanguageDialog passes this
     * method as a factory to SimpleFragmentDialog.newFragmentInstance.
     */
    public static Fragment newLanguageFragment() {
        Fragment fragment = new LanguageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_HEADER_ARG", false);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no mode keys in the Bundle, every is* check returns false and createPresenter falls
     * through to a plain FeedPresenter.
     */
    public static FeedFragment newInstance() {
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Example: postId 42 gives "com.application.hunting.feed.FeedFragment:post:42". A null id is
     * formatted by %s as "null".
     */
    public static String getPostTag(Long postId) {
        return String.format("%s:post:%s", FeedFragment.class.getName(), postId);
    }

    /**
     * Saved under "activeStream" in onSaveInstanceState and replaced from saved state in
     * onViewCreated before the presenter receives it.
     */
    public FeedStream feedStream = FeedStream.POSTS;
    public FeedAdapter feedAdapter;
    public FeedPresenterBase feedPresenter;

    /**
     * Set in onCreate. It stays null in single-post and news modes, because createImagesFragment
     * returns null there.
     */
    public FeedImagesFragment imagesFragment;
    /**
     * The current-user profile is checked first and gets newInstance without an id. Another user's
     * profile passes that user's id under FEED_USER_ID_ARG. It dereferences getProfileUser, so the
     * stored profile JSON must parse.
     */
    public FeedImagesFragment createImagesFragment() {
        if(isCurrentUserProfile()){
            return UserFeedImagesFragment.newInstance();
        }
        else if(isOtherUserProfile()){
            long userId = getProfileUser().getId();
            UserFeedImagesFragment fragment = new UserFeedImagesFragment();
            fragment.ensureArguments().putLong("FEED_USER_ID_ARG", userId);
            return fragment;
        }
        return null;
    }
    /**
     * Checks the modes in the same order as createImagesFragment. A current-user profile gets a
     * UserFeedPresenter with a null user, another user's profile gets the user parsed from
     * arguments, a single post gets its boxed id, and any other case gets the news FeedPresenter.
     */
    public FeedPresenterBase createPresenter() {
        if(isCurrentUserProfile()){
            return new UserFeedPresenter(null);
        }
        else if(isOtherUserProfile()){
            return new UserFeedPresenter(getProfileUser());
        }
        else if(isSinglePost()){
            return new SinglePostFeedPresenter(ensureArguments().containsKey("singlePostIdArg") ? Long.valueOf(ensureArguments().getLong("singlePostIdArg")) : null);
        }
        return new FeedPresenter();
    }
    /**
     * Wraps a presenter so it can join lifecycleListeners. onCreate uses it for the feed presenter
     * and, when present, the images fragment's presenter.
     */
    public VisibilityListener createStreamListener(BasePresenter presenter) {
        return new DelegatingVisibilityListener(presenter);
    }
    /**
     * Parses the JSON stored under profileJsonArg. A missing key returns null, and so does any
     * exception thrown while parsing, because it is caught and ignored. Callers such as
     * notifyUserSelected and createImagesFragment call getId on the result, so they depend on
     * saveProfileUser having stored a valid user.
     */
    public final EHFeedUser getProfileUser() {
        if(ensureArguments().containsKey("profileJsonArg")){
            try {
                return jsonHelper.fromJson(ensureArguments().getString("profileJsonArg"), EHFeedUser.class);
            }catch (Exception e2){}
        }
        return null;
    }

    /**
     * Returns null when the current presenter does not implement UserProfileView, so every caller
     * checks for null before using it.
     */
    public final UserProfileView getProfilePresenter() {
        FeedPresenterBase presenter = this.feedPresenter;
        return presenter instanceof UserProfileView ? (UserProfileView)presenter : null;
    }
    /**
     * Reads currentUserProfilePref from the arguments and returns false when it is absent.
     */
    public final boolean isCurrentUserProfile() {
        return ensureArguments().getBoolean("currentUserProfilePref", false);
    }

    /**
     * Needs non-empty profile JSON and the current-user flag unset. A Bundle that holds both
     * therefore counts as the current user's profile.
     */
    public final boolean isOtherUserProfile() {
        return !TextUtils.isEmpty(ensureArguments().getString("profileJsonArg")) && !isCurrentUserProfile();
    }

    /**
     * Decides toolbar visibility in onProfileChanged and setUserVisibleHint. It is true for
     * another user's profile or a single post, and false for the news feed and the current user's
     * own profile.
     */
    public boolean isNonNewsFeed() {
        return isOtherUserProfile() || isSinglePost();
    }

    /**
     * Only the presence of the key matters, not the stored id. saveSinglePostId(null) is what
     * turns this off.
     */
    public final boolean isSinglePost() {
        return ensureArguments().containsKey("singlePostIdArg");
    }

    /**
     * The current-user check comes first, matching the precedence in isOtherUserProfile.
     * Single-post mode shares the news empty view.
     */
    public int getEmptyViewLayout() {
        if (isCurrentUserProfile()) {
            return R.layout.feed_profile_my_empty_view;
        }
        if (isOtherUserProfile()) {
            return R.layout.feed_profile_other_empty_view;
        }
        return R.layout.feed_news_empty_view;
    }

    /**
     * Reads recyclerView and feedPresenter, so it must run after ButterKnife.bind and after
     * onCreate has built the presenter. The profile header is added only when the presenter is
     * both a UserProfileView and a header Callbacks.
     */
    public FeedAdapter createAdapter() {
        UltimateRecyclerView recyclerView = this.recyclerView;
        FeedPresenterBase presenter = this.feedPresenter;
        FeedAdapter feedAdapter = new FeedAdapter();
        // Passing null as the third argument leaves the adapter without a profile header.
        feedAdapter.setup(recyclerView, presenter,
                presenter instanceof UserProfileView && presenter instanceof UserProfileHeaderAdapter.ProfileHeaderCallbacks
                        ? new UserProfileHeaderAdapter(feedAdapter, presenter) : null);
        return feedAdapter;
    }

    @Override
    public void selectStream(FeedStream type) {
        // Stored before the switch, so onSaveInstanceState records the new choice even when the
        // ordinal matches no case.
        this.feedStream = type;
        // Dispatch depends on the declaration order of FeedStream. Ordinal 0 shows images, 1 shows
        // posts, and 2 hides both and only posts a SyledorListOpenEvent. Reordering the enum changes
        // what each selection shows.
        switch(type.ordinal()) {
            case 0:
                this.switchStream(true, false, false);
                return;
            case 1:
                this.switchStream(false, true, false);
                return;
            case 2:
                this.switchStream(false, false, true);
                return;
            // Ordinals past 2 only record the stream and leave the visible content unchanged.
            default:
        }
    }

    @Override
    public void showDeletePhotoDialog() {
        String tag = SimpleDialog.TAG + ":DeleteUserPhoto";
        // Title and message go through textFormatter for translation. The yes answer acts only
        // when the presenter is a profile view.
        SimpleDialog.newYesNoInstance(textFormatter.getTranslatedString(R.string.dialog_delete_photo_title), textFormatter.getTranslatedString(R.string.dialog_delete_photo_message), new SimpleDialog.DialogCallbacksAdapter() {
            @Override
            public void onPositiveAnswer(AlertDialog dialog) {
                if (FeedFragment.this.getProfilePresenter() != null) {
                    FeedFragment.this.getProfilePresenter().showProgress();
                }
            }
        }).show(this.getChildFragmentManager(), tag);
    }

    /**
     * Attaches the FeedTabsToggler to the KeyboardDetector, or detaches it. Both objects are
     * created in onCreate only when the host is a FeedActivity, so in other hosts this method does
     * nothing. Removing before adding keeps the listener from being registered twice when onStart
     * and setUserVisibleHint both enable it.
     */
    public final void updateScrollListener(boolean enabled) {
        KeyboardDetector detector = scrollListenerManager;
        if (detector != null) {
            KeyboardDetector.KeyboardListener listener = scrollListener;
            if (listener != null) {
                if (enabled) {
                    detector.listeners.remove(listener);
                    detector.listeners.remove(listener);
                    detector.listeners.add(listener);
                } else {
                    detector.listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Created in onCreate only under a FeedActivity host and null otherwise. It is read by
     * updateScrollListener.
     */
    public KeyboardDetector scrollListenerManager;

    /**
     * The listener that updateScrollListener adds to and removes from the detector. It is null
     * unless the host is a FeedActivity.
     */
    public KeyboardDetector.KeyboardListener scrollListener;

    @BindView(R.id.feedScrollView)
    public NestedScrollView feedScrollView;

    @BindView(R.id.feedFragmentRecyclerView)
    public UltimateRecyclerView recyclerView;
    /**
     * Built in onViewCreated around scrollToTopFAB and registered as the recycler view's scroll
     * callbacks.
     */
    public FloatingButtonHolder scrollToTopController;
    @BindView(R.id.feedScrollToTopFAB)
    public FloatingActionButton scrollToTopFAB;
    @BindView(R.id.loadingMoreView)
    public RelativeLayout loadingMoreView;
    /**
     * Returned by ButterKnife.bind in onViewCreated. Calling unbind a second time on the same
     * binding throws, so onDestroyView must run once per created view.
     */
    public Unbinder butterKnifeUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout here. Views are bound and configured in onViewCreated.
        setHasOptionsMenu(false);
        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null. Code that may run later checks them for
        // null, as setLoadingMore does for loadingMoreView.
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stream and, for profile presenters, two profile values go into outState and are read
        // back in onViewCreated.
        outState.putSerializable("activeStream", this.feedStream);
        UserProfileView profilePresenter = getProfilePresenter();
        if (profilePresenter != null) {
            outState.putBoolean("editProfileDescriptionMode", profilePresenter.isPrivate());
            outState.putString("editedProfileDescription", profilePresenter.getDisplayName());
        }
        FeedPresenterBase presenter = this.feedPresenter;
        // When the presenter supplies a feed id, the id is written into the fragment arguments
        // rather than outState. A recreated fragment is then in single-post mode with that id, and
        // a null id removes the key.
        FeedIdProvider provider = presenter instanceof FeedIdProvider ? (FeedIdProvider) presenter : null;
        if (provider != null) {
            saveSinglePostId(provider.getFeedId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the removal in onStop, so the keyboard listener is attached only while the
        // fragment is started.
        updateScrollListener(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        updateScrollListener(false);
    }

    /**
     * Requires onCreate to have created feedPresenter, because createAdapter and the header check
     * both read it. The steps run in order: bind the views, configure the recycler view and
     * adapter, optionally install sticky headers, wire the listeners, restore the saved stream,
     * then start the presenter on that stream.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        NestedScrollView feedScrollView = this.feedScrollView;
        if (feedScrollView != null) {
            feedScrollView.setOnScrollChangeListener(new FeedScrollListener(this));
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.feedAdapter = this.createAdapter();
        // The empty view stays hidden until applyFeedResult delivers a result and sets
        // emptyStateEnabled to true. Without this, the empty layout would flash before the first
        // load.
        this.feedAdapter.emptyStateEnabled = false;
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setAdapter(this.feedAdapter);
        this.recyclerView.setEmptyView(this.getEmptyViewLayout(), 0);
        // Sticky headers are installed only when the presenter's hideEntryHeaders returns true.
        // The adapter acts as both the header source and the header click handler, and
        // FeedAdapterObserver gets the decoration so it can react to adapter data changes.
        if (this.feedPresenter.hideEntryHeaders()) {
            StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(this.feedAdapter);
            this.recyclerView.mRecyclerView.addItemDecoration(headersDecoration, -1);
            this.feedAdapter.registerAdapterDataObserver(new FeedAdapterObserver(this, headersDecoration));
            StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(this.recyclerView.mRecyclerView, headersDecoration);
            touchListener.setOnHeaderClickListener(this.feedAdapter);
            this.recyclerView.mRecyclerView.addOnItemTouchListener(touchListener);
        }
        // Load more starts enabled. applyFeedResult switches it off when a result reports
        // hasLoaded as false.
        this.recyclerView.reenableLoadmore();
        this.recyclerView.setOnLoadMoreListener(new FeedLoadMoreListener(this));
        this.recyclerView.setDefaultOnRefreshListener(new FeedRefreshListener(this));
        // The chained assignment stores the holder in scrollToTopController and registers it for
        // scroll callbacks in one statement.
        FloatingButtonHolder controller = this.scrollToTopController = new FloatingButtonHolder(this.scrollToTopFAB);
        this.recyclerView.setScrollViewCallbacks(controller);
        this.scrollToTopFAB.setOnClickListener(new FeedScrollToTopListener(this));
        // The stream is restored before setStream below, so the presenter starts on the
        // stream the user left. A missing value falls back to POSTS.
        if (savedInstanceState != null) {
            this.feedStream = (FeedStream) savedInstanceState.getSerializable("activeStream");
            if (this.feedStream == null) {
                this.feedStream = FeedStream.POSTS;
            }

            UserProfileView profilePresenter = this.getProfilePresenter();
            if (profilePresenter != null) {
                profilePresenter.setFollowing(savedInstanceState.getBoolean("editProfileDescriptionMode", false));
                profilePresenter.setBio(savedInstanceState.getString("editedProfileDescription", ""));
            }
        }

        // Runs on every view creation, including a new view for an instance that is still alive,
        // so the presenter is restarted on the current stream each time.
        this.feedPresenter.setStream(feedStream);
    }

    @Override
    public void hideLoading() {
        // Besides the base behaviour, this hides the load-more row and stops the pull-to-refresh
        // spinner.
        super.hideLoading();
        if (this.loadingMoreView != null) {
            this.loadingMoreView.setVisibility(View.GONE);
        }
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onLanguageChanged() {
        // Applies the current language to TranslationManager, then recreates the activity so every
        // view is rebuilt with it. The recreate step is skipped when the fragment is detached.
        TranslationManager.getInstance().setLanguage(LanguageUtils.getCurrentLanguage());
        if (getActivity() != null) {
            getActivity().recreate();
        }
    }

    @Override
    public void onProfileChanged(FeedState state) {
        // The toolbar is updated only while the fragment is visible to the user. The state is then
        // applied the same way as in onFeedUpdated.
        if (this.getUserVisibleHint()) {
            this.setToolbarVisible(isNonNewsFeed());
            if (isHostAttached()) getCommonActivity().setToolbarTitle(getTitleText());
        }
        this.applyFeedResult(state);
    }

    @Override
    public void onFeedRefreshed(FeedState state) {
        // Stores the profile user from the state and rebinds only adapter position 0. The entry
        // list itself is not replaced.
        this.updateProfileUser(state);
        this.feedAdapter.notifyItemChanged(0);
    }

    @Override
    public void onFeedUpdated(FeedState state) {
        this.applyFeedResult(state);
    }

    @Override
    public void removeFooterItem(long footerId) {
        FeedAdapter adapter = feedAdapter;
        if (adapter != null) {
            ((CommentFooterAdapter) adapter.getDataBinder(FeedAdapter.ViewType.FOOTER)).draftTexts.remove(Long.valueOf(footerId));
        }
    }

    @Override
    public void setLoadingMore(boolean visible) {
        if (visible) {
            if (this.loadingMoreView != null) {
                this.loadingMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding goes through showSuccess instead of only setting the row to GONE.
            this.showSuccess();
        }
    }

    @Override
    public void takePhotoWithCamera() {
        // photoPicker is created in onCreate only for the current user's profile. Passing this
        // fragment routes the result to onActivityResult.
        photoPicker.startCameraIntent(this);
    }

    @Override
    public void showSupportDialog() {
        // Skipped when a dialog with this tag already exists, so repeated requests show a single
        // dialog. The content fragment is built lazily through the factory lambda.
        if (getChildFragmentManager().findFragmentByTag(SUPPORT_DIALOG_TAG) == null) {
            SimpleFragmentDialog.newFragmentInstance(() -> SupportFragment.newInstance(false), textFormatter.getTranslatedString(R.string.menu_support))
                    .show(this.getChildFragmentManager(), SUPPORT_DIALOG_TAG);
        }
    }

    @Override
    public void pickPhotoFromGallery() {
        // Same precondition as takePhotoWithCamera: photoPicker exists only on the current user's
        // own profile.
        photoPicker.startGalleryIntent(this);
    }

    @Override
    public void refreshAdapter() {
        this.feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLanguageDialog() {
        // Does nothing when no language dialog is attached.
        DialogFragment fragment = (SimpleFragmentDialog) getChildFragmentManager().findFragmentByTag(LANGUAGE_DIALOG_TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Shows or hides the images fragment and the post list together. When posts are shown again,
     * the load-more state saved in adapter.loading is reapplied once and then cleared to null.
     * Example: with load more on, selecting images saves true and disables it; selecting posts
     * then re-enables it and resets loading to null, so a later switch uses whatever state is
     * current.
     */
    public final void switchStream(boolean showImages, boolean showPosts, boolean postStreamEvent) {
        FragmentUtils.setFragmentShown(this.getChildFragmentManager(), imagesFragment, showImages);
        FeedAdapter adapter = feedAdapter;
        // Remember the load-more state while posts are hidden, so it can be restored later
        if (!showPosts && adapter.showingEntries) {
            adapter.loading = adapter.recyclerView.isLoadMoreEnabled();
        }

        // Set after the save check above, which must read the old showingEntries value to tell
        // whether posts were visible.
        adapter.showingEntries = showPosts;
        if (!showPosts) {
            adapter.recyclerView.disableLoadmore();
        } else {
            Boolean savedLoadMoreEnabled = adapter.loading;
            if (savedLoadMoreEnabled != null) {
                if (savedLoadMoreEnabled) {
                    adapter.recyclerView.reenableLoadmore();
                } else {
                    adapter.recyclerView.disableLoadmore();
                }

                adapter.loading = null;
            }
        }

        // post delays updateListHeight to a later pass of the UI thread, after the reset entries
        // have been handed to the list.
        adapter.resetEntries();
        adapter.recyclerView.post(() -> adapter.updateListHeight());

        // Only the third stream sets this flag, so only that stream posts the event on the app
        // event bus.
        if (postStreamEvent) {
            EasyhuntApp.eventBus.post(new SyledorListOpenEvent());
        }
    }

    @Override
    public void showLanguageDialog() {
        if (this.getChildFragmentManager().findFragmentByTag(LANGUAGE_DIALOG_TAG) == null) {
            // Uses the same single-instance check as showSupportDialog, with newLanguageFragment
            // as the content factory.
            SimpleFragmentDialog.newFragmentInstance(FeedFragment::newLanguageFragment, textFormatter.getTranslatedString(R.string.menu_language))
                    .show(this.getChildFragmentManager(), LANGUAGE_DIALOG_TAG);
        }
    }

    /**
     * Serializes the user with the helper's Gson into profileJsonArg, so getProfileUser and the
     * mode checks read the latest user. A null user removes the key, which makes
     * isOtherUserProfile false from then on.
     */
    public final void saveProfileUser(EHFeedUser user) {
        if (user != null) {
            Bundle arguments = this.ensureArguments();
            JsonHelper helper = this.jsonHelper;

            arguments.putString("profileJsonArg", helper.gson.toJson(user));
        } else {
            this.ensureArguments().remove("profileJsonArg");
        }
    }

    @Override
    public void notifyUserSelected() {
        // Requires a parsable profile user in the arguments. A null result from getProfileUser
        // would throw here.
        UserProfileEvent event = new UserProfileEvent(getProfileUser().getId());
        EasyhuntApp.eventBus.post(event);
    }

    /**
     * Toolbar handling matches onProfileChanged. The keyboard listener follows visibility, and
     * every call, visible or not, clears the presenter's entries. The null check covers calls made
     * before onCreate has built the presenter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.setToolbarVisible(isNonNewsFeed());
            if (isHostAttached()) getCommonActivity().setToolbarTitle(getTitleText());
        }

        this.updateScrollListener(isVisibleToUser);
        FeedPresenterBase presenter = this.feedPresenter;
        if (presenter != null) {
            presenter.clearEntries();
        }
    }

    public void updateProfileUser(FeedState item) {
        // Any state that is not a FeedUserHolder clears the stored profile user, both in the
        // arguments and on the adapter.
        EHFeedUser user = item instanceof FeedUserHolder ? ((FeedUserHolder) item).user : null;
        saveProfileUser(user);
        feedAdapter.feedUser = user;
    }

    /**
     * Needs the views and the adapter from onViewCreated. When hasLoaded is false and load more is
     * still on, load more is switched off and a "no more posts" toast appears, but only if some
     * entries exist and this is not a single-post view. Later false results find load more already
     * off and show nothing. A null entry list becomes an empty list, so enabling the empty state
     * lets the empty view appear.
     */
    public final void applyFeedResult(FeedState item) {
        updateProfileUser(item);
        if (item.hasLoaded) {
            recyclerView.reenableLoadmore();
        } else {
            UltimateRecyclerView recyclerView = this.recyclerView;
            if (recyclerView.isLoadMoreEnabled()) {
                recyclerView.disableLoadmore();
                if (item.entries != null && item.entries.size() > 0 && !isSinglePost()) {
                    Toast.makeText(getActivity(), TranslationManager.getInstance().getTranslatedString(R.string.feed_no_more_posts), Toast.LENGTH_SHORT).show();
                }
            }
        }

        FeedAdapter adapter = feedAdapter;
        List<FeedEntry> entries = item.entries;

        if (entries == null) {
            adapter.allEntries = new ArrayList<>();
        } else {
            adapter.allEntries = entries;
        }
        adapter.emptyStateEnabled = true;
        adapter.resetEntries();
    }
    /**
     * For another user's profile, returns the full name of the presenter's user, or an empty
     * string when the presenter is not a profile view or has no user. A single post gets the
     * translated info text, and every other mode gets an empty string.
     */
    public String getTitleText() {
        if (isOtherUserProfile()) {
            EHFeedUser user = null;
            if(feedPresenter instanceof UserProfileView)
                user=((UserProfileView)feedPresenter).getUser();

            return user != null ? user.fullName() : "";
        } else if (isSinglePost()) {
            return textFormatter.getTranslatedString(R.string.text_feed_info);
        }
        return "";
    }
    @Override
    public void showUpdateCommentDialog(long feedEntryId, long commentId, String message) {
        String tag = UpdateFeedCommentFragment.TAG;
        // Searches the parent fragment manager, not the child one. A dialog found there is reused
        // with its existing arguments, but it is still retargeted and opened again.
        Fragment dialogFragment = getFragmentManager().findFragmentByTag(tag);

        if (dialogFragment == null) {
            dialogFragment = UpdateFeedCommentFragment.newInstance(feedEntryId, commentId, message);
        }

        // Request code 7001 routes the edited comment back to the 7001 branch of onActivityResult.
        dialogFragment.setTargetFragment(this, 7001);
        openFragment(dialogFragment, tag);
    }
    @Override
    public void dismissUpdateCommentDialog() {
        // Skipped when no host is attached.
        if (isHostAttached()) getCommonActivity().removeFragment(UpdateFeedCommentFragment.TAG);
    }
    @Override
    public void showDeleteFeedDialog(long id) {
        // The dialog is built with translated button texts. translateDialog runs after show, once
        // the dialog's views exist.
        AlertDialog dialog = new AlertDialog.Builder(this.getContext())
                .setTitle(textFormatter.getTranslatedString(R.string.feed_delete_feed_alert_title))
                .setMessage(TranslationManager.getInstance().getTranslatedString(R.string.feed_delete_feed_alert_message))
                .setNegativeButton(textFormatter.getTranslatedString(R.string.no_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(textFormatter.getTranslatedString(R.string.yes_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FeedFragment.this.feedPresenter.selectEntry(id);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        TranslationManager.getInstance().translateDialog((Dialog) dialog);
    }

    @Override
    public void showDeleteCommentDialog(long entryId, long feedCommentId) {
        // Built and translated the same way as the delete-feed dialog, passing both the entry id
        // and the comment id to the presenter on yes.
        AlertDialog dialog = new AlertDialog.Builder(this.getContext())
                .setTitle(textFormatter.getTranslatedString(R.string.feed_delete_comment_alert_title))
                .setMessage(TranslationManager.getInstance().getTranslatedString(R.string.feed_delete_comment_alert_message))
                .setNegativeButton(textFormatter.getTranslatedString(R.string.no_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(textFormatter.getTranslatedString(R.string.yes_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FeedFragment.this.feedPresenter.updateLikes(entryId, feedCommentId);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        TranslationManager.getInstance().translateDialog((Dialog) dialog);
    }
    @Override
    public void removeFeedEntry(long entryId) {
        FeedAdapter adapter = feedAdapter;
        if (adapter != null) {
            // Delegates to the adapter's refreshEntry for this id. It is skipped before the
            // adapter exists.
            adapter.refreshEntry(entryId);
        }
    }
    @Override
    public void dismissSupportDialog() {
        // Does nothing when no support dialog is attached.
        DialogFragment fragment = (SimpleFragmentDialog)this.getChildFragmentManager().findFragmentByTag(SUPPORT_DIALOG_TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored.
        if (resultCode == -1) {
            UserProfileView profilePresenter = this.getProfilePresenter();
            if (requestCode == 8101) {
                // Both image branches act only when the presenter is a profile view for the user's
                // own profile, which is also the only case where photoPicker exists.
                if (profilePresenter != null && profilePresenter.isOwnProfile()) {
                    ImagePickerHelper picker = this.photoPicker;
                    picker.sourceUri = data.getData();
                    // setAvatar receives sourceUri as it stands after resizeIntoTempFile.
                    picker.resizeIntoTempFile();
                    profilePresenter.setAvatar(this.photoPicker.sourceUri);
                }
            } else if (requestCode == 8102) {
                if (profilePresenter != null && profilePresenter.isOwnProfile()) {
                    this.photoPicker.revokePermissionAndResize();
                    // The cover receives sourceUri as it stands after revokePermissionAndResize.
                    profilePresenter.setCover(this.photoPicker.sourceUri);
                }
            } else if (requestCode == 7001) {
                // The ids default to 0 when the extras are missing and are passed to the presenter
                // as they are.
                long feedEntryId = data.getLongExtra(UpdateFeedCommentFragment.EXTRA_FEED_ENTRY_ID, 0L);
                long feedCommentId = data.getLongExtra(UpdateFeedCommentFragment.EXTRA_COMMENT_ID, 0L);
                String feedCommentText = data.getStringExtra(UpdateFeedCommentFragment.EXTRA_COMMENT_TEXT);
                this.feedPresenter.updateComment(feedEntryId, feedCommentId, feedCommentText);
            }
        }
    }
    /**
     * Writing the id into the arguments makes isSinglePost true, so createPresenter builds a
     * SinglePostFeedPresenter with this id on recreation. A null id removes the key.
     */
    public final void saveSinglePostId(Long feedEntryId) {
        if (feedEntryId != null) {
            ensureArguments().putLong("singlePostIdArg", feedEntryId);
        } else {
            ensureArguments().remove("singlePostIdArg");
        }
    }

    /**
     * Null unless this is the current user's own profile.
     */
    public ImagePickerHelper photoPicker;
    /**
     * Parses profileJsonArg in getProfileUser and, through its gson field, writes it in
     * saveProfileUser.
     */
    public JsonHelper jsonHelper = new JsonHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (feedPresenter = createPresenter()).bindView(this, getLifecycle());
        VisibilityListener streamListener = createStreamListener(feedPresenter);
        if (streamListener != null) {
            lifecycleListeners.add(streamListener);
        }

        // commitNow attaches the images fragment synchronously, before its presenter is read a few
        // lines below.
        if ((imagesFragment = createImagesFragment()) != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.feedStreamContainer, imagesFragment);
            fragmentTransaction.commitNow();
            VisibilityListener imagesStreamListener = this.createStreamListener(imagesFragment.presenter);
            if (imagesStreamListener != null) {
                this.lifecycleListeners.add(imagesStreamListener);
            }
        }
        if (isCurrentUserProfile()) {
            // Target size for picked profile photos, read from integer resources and used only for
            // the current user's own profile.
            int photoWidth = getResources().getInteger(R.integer.user_photo_width);
            int photoHeight = getResources().getInteger(R.integer.user_photo_height);
            photoPicker = new ImagePickerHelper(photoWidth, photoHeight);
        }

        // Keyboard-driven tab toggling is set up only under a FeedActivity host. Elsewhere both
        // fields stay null and updateScrollListener does nothing.
        if (this.getActivity() instanceof FeedActivity) {
            FeedActivity activity = (FeedActivity) getActivity();
            this.scrollListenerManager = new KeyboardDetector(activity);
            this.scrollListener = new FeedTabsToggler(this, activity);
        }
    }
}
