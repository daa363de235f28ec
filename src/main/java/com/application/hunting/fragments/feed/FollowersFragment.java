/*
 * Reacts to two kinds of app events and fills a sectioned RecyclerView. A FeedTimeBox event marks
 * a user id for a follow-back proposal. The next FeedMarkerR event reloads followers from the
 * database, shows the proposal dialog if that user is among them, and flattens the three user
 * lists into rows through rebuildSections. It then requests new followers from the API for the
 * feed profile id stored in AppPreferences. The adapter turns each row's section code and position
 * into a negative view type, which picks the layout, the holder and how the row is bound.
 */
package com.application.hunting.fragments.feed;

import app.translation.ui.TranslationManager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dao.EHFeedUserDao;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.SimpleListCallback;
import app.dao.DaoAccess;
import app.feed.FeedIdHolder;
import app.event.feed.FeedRefreshRequestEvent;
import app.feed.FeedTimeBox;
import app.feed.FeedUserCell;
import app.feed.FeedMarkerR;
import app.feed.ui2.FollowBaseFragment;
import app.feed.ui2.FollowerDialogListener;
import app.feed.ui2.FollowersCancelListener;
import app.feed.ui2.FollowersLoadListener;
import app.feed.ui2.UpdatedDateComparator;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows feed users in three sections (new followers, followers, denied followers). The followers
 * and denied followers are rebuilt from the local database on each FeedMarkerR.
 */
public class FollowersFragment extends FollowBaseFragment  {

    /**
     * Assigned in setupRecyclerView; both event handlers read and write its fields directly.
     */
    public FollowersAdapter adapter;

    /**
     * The translated title goes under barTitle and currentUserProfilePref is set to true; the
     * boolean is added through getArguments after setArguments, so both end up in the same bundle.
     */
    public static FollowersFragment newMyFollowersInstance() {
        String title = TranslationManager.getInstance().getTranslatedString(R.string.my_followers);
        FollowersFragment followersFragment = new FollowersFragment();
        Bundle args = new Bundle();
        args.putString("barTitle", title);
        followersFragment.setArguments(args);
        followersFragment.getArguments().putBoolean("currentUserProfilePref", true);
        return followersFragment;
    }

    @Override
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FollowersAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupSwipeRefresh() {
        // A pull only posts FeedRefreshRequestEvent and stops the spinner at once; the list itself
        // changes only when a later FeedMarkerR arrives and the handler below reloads it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EasyhuntApp.eventBus.post(new FeedRefreshRequestEvent());
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // Remembers the user to offer following back once the list is reloaded
    public void onEventMainThread(FeedTimeBox item) {
        // The flag stays set until a reload finds a user whose id equals proposalUserId; a reload
        // without that user leaves the proposal pending for the next one.
        adapter.awaitingFollowProposal = true;
        // The event's timeMillis value is what the FeedMarkerR handler compares with
        // EHFeedUser.getId().
        adapter.proposalUserId = item.timeMillis;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onEventMainThread(FeedMarkerR item) {
        // A new greenDAO session is opened for each reload; the query keeps users whose follower
        // state is FOLLOW or BLOCKED, ordered by first name and then last name, so both section
        // lists come out in that name order.
        DaoSession daoSession = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession();
        EHFeedUserDao feedUserDao = daoSession.getEHFeedUserDao();
        QueryBuilder<EHFeedUser> eHFeedUserQueryBuilder = feedUserDao.queryBuilder();
        eHFeedUserQueryBuilder.where(eHFeedUserQueryBuilder.or(EHFeedUserDao.Properties.FollowerState.eq(EHFeedUser.FeedFollowerState.FOLLOW),
                        EHFeedUserDao.Properties.FollowerState.eq(EHFeedUser.FeedFollowerState.BLOCKED)))
                .orderAsc(EHFeedUserDao.Properties.FirstName)
                .orderAsc(EHFeedUserDao.Properties.LastName);
        List<EHFeedUser> feedUsers = eHFeedUserQueryBuilder.list();
        // Only the two database-backed lists are emptied; newFollowers keeps its current contents
        // through this rebuild.
        adapter.followers.clear();
        adapter.deniedFollowers.clear();
        for(EHFeedUser feedUser : feedUsers) {
            // Each user goes to one list by follower state; the contains check skips an entry
            // already present as judged by EHFeedUser.equals.
            switch (feedUser.getEnumFollowerState()) {
                case FOLLOW:
                    if (!adapter.followers.contains(feedUser)) {
                        adapter.followers.add(feedUser);
                    }
                    break;
                case BLOCKED:
                    if (!adapter.deniedFollowers.contains(feedUser)) {
                        adapter.deniedFollowers.add(feedUser);
                    }
                    break;
            }

            // The proposal is checked inside the loop so the dialog can use the loaded user's
            // name; once the matching id is found the flag is cleared whether or not a dialog was
            // shown, so at most one dialog opens per FeedTimeBox.
            if (adapter.awaitingFollowProposal) {
                if (feedUser.getId().longValue() == adapter.proposalUserId) {
                    // The dialog is offered only when this user's following state is null or
                    // UNFOLLOW; with FOLLOW the flag is just cleared.
                    if ((feedUser.getEnumFollowingState() == null)
                            || (feedUser.getEnumFollowingState() == EHFeedUser.FeedFollowerState.UNFOLLOW)) {
                        // Not cancelable, so it closes only through Yes, handled by
                        // FollowerDialogListener with this user, or No, handled by
                        // FollowersCancelListener.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(resourceHelper.getTranslatedString(R.string.feed_follow_proposal_alert_title))
                                .setMessage(resourceHelper.getString(R.string.feed_follow_proposal_alert_message)
                                        + " " + feedUser.fullName() + "?")
                                .setCancelable(false)
                                .setPositiveButton(resourceHelper.getTranslatedString(R.string.yes_button), new FollowerDialogListener(this, feedUser))
                                .setNegativeButton(resourceHelper.getTranslatedString(R.string.no_button), new FollowersCancelListener(this));
                        AlertDialog followersAlert = builder.create();
                        followersAlert.show();
                        // Styling comes after show because an AlertDialog builds its content and
                        // buttons when it is first shown.
                        resourceHelper.styleDialog(followersAlert);
                    }
                    adapter.awaitingFollowProposal = false;
                }
            }
        }

        // The list is redrawn from local data before the network call, so followers and denied
        // followers appear without waiting for the new-follower request.
        adapter.rebuildSections();
        adapter.notifyDataSetChanged();

        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        long feedProfileId = AppPreferences.getFeedProfileId();
        FollowersLoadListener loadListener = new FollowersLoadListener(this);
        SimpleListCallback callback = new SimpleListCallback(apiRequests, loadListener);
        // The result is delivered through SimpleListCallback to a FollowersLoadListener built with
        // this fragment.
        apiRequests.service.fetchNewFollowers(feedProfileId, callback);
    }

    /**
     * Holds the three user lists and the follow-back proposal state, plus items, the flat row list
     * from FollowAdapter. Each FollowListItem in items carries a section code in type and a
     * position in count. rebuildSections keeps items in step with the lists, and binding maps
     * count back to a list index.
     */
    public class FollowersAdapter extends FollowBaseFragment.FollowAdapter {

        public List<EHFeedUser> followers = new ArrayList<>();
        public List<EHFeedUser> newFollowers = new ArrayList<>();
        public List<EHFeedUser> deniedFollowers = new ArrayList<>();
        /**
         * Set by the FeedTimeBox handler and cleared by the FeedMarkerR handler once the user with
         * proposalUserId is found.
         */
        public boolean awaitingFollowProposal;
        public long proposalUserId;

        public FollowersAdapter() {}

        // Row 0 of a section is its header, the following rows are users
        @Override
        public int getItemViewType(int position) {
            // Headers and user rows of each section get separate negative codes, e.g.
            // FollowListItem(1, 0) gives -3 and (1, 2) gives -4; the empty placeholder gives -10.
            // Separate codes keep the recycler from reusing a greyed denied row as a plain
            // follower row.
            if (items != null) {
                FollowListItem item = items.get(position);
                switch (SectionType.forIndexPathSection(item.type)) {
                    case NEW_FOLLOWERS:
                        return item.count == 0 ? -1 : -2;
                    case FOLLOWERS:
                        return item.count == 0 ? -3 : -4;
                    case DENIED_FOLLOWERS:
                        return item.count == 0 ? -5 : -6;
                    case EMPTY_VIEW:
                        return -10;
                }
            }
            // Reached only when items is null; the position then serves as the type, and
            // onCreateViewHolder treats any unknown type as the empty view.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // All three header codes share one header layout and get resourceHelper styling; -4
            // and -6 share the follower layout, and every other code, including -10, inflates the
            // empty view.
            switch (viewType) {
                case -1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_follow_base_header, parent, false);
                    resourceHelper.applyStyle(view);
                    break;
                case -2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragments_followers_new_follower, parent, false);
                    break;
                case -3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_follow_base_header, parent, false);
                    resourceHelper.applyStyle(view);
                    break;
                case -4:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragments_followers_follower, parent, false);
                    break;
                case -5:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_follow_base_header, parent, false);
                    resourceHelper.applyStyle(view);
                    break;
                case -6:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragments_followers_follower, parent, false);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_followers_following_empty_view, parent, false);
                    break;
            }
            // Pairs each layout with the holder that looks up its views; -4 and -6 both become
            // FollowerViewHolder, and anything else becomes an EmptyViewHolder.
            switch (viewType) {
                case -1:
                case -3:
                case -5:
                    return new HeaderViewHolder(view);
                case -2:
                    return new NewFollowerViewHolder(view);
                case -4:
                    return new FollowerViewHolder(view);
                case -6:
                    return new FollowerViewHolder(view);
                default:
                    return new EmptyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            FollowListItem item;
            // The type is recomputed from items, so binding always follows the current row list.
            switch (getItemViewType(position)) {
                case -1:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.headerView.setText(resourceHelper.getString(R.string.follower_requests));
                    break;
                case -2:
                    item = items.get(position);
                    NewFollowerViewHolder newFollowerViewHolder = (NewFollowerViewHolder) holder;
                    // User rows start counting at 1, so count - 1 is the list index: with two new
                    // followers, rows (0, 1) and (0, 2) bind newFollowers.get(0) and get(1).
                    newFollowerViewHolder.user = newFollowers.get(item.count - 1);
                    if (newFollowerViewHolder.user.hasProfileImage()) {
                        // Profile images load through Picasso, scaled to fit and center-cropped,
                        // with no callback; users without one get the bundled avatar icon.
                        RequestCreator request = Picasso.get().load(newFollowerViewHolder.user.getProfileImageUrl());
                        request.fit();
                        request.centerCrop();
                        request.into(newFollowerViewHolder.newFollowerImage, null);
                    } else {
                        newFollowerViewHolder.newFollowerImage.setImageResource(R.drawable.avatar_icon);
                    }
                    newFollowerViewHolder.fullNameView.setText(newFollowerViewHolder.user.fullName());
                    newFollowerViewHolder.cityCountryView.setText(newFollowerViewHolder.user.getCityCountry());
                    break;
                case -3:
                    HeaderViewHolder headerViewHolder3 = (HeaderViewHolder) holder;
                    headerViewHolder3.headerView.setText(resourceHelper.getString(R.string.text_my_followers));
                    break;
                case -4:
                    item = items.get(position);
                    FollowerViewHolder followerViewHolder = (FollowerViewHolder) holder;
                    followerViewHolder.user = followers.get(item.count - 1);
                    if (followerViewHolder.user.hasProfileImage()) {
                        RequestCreator request = Picasso.get().load(followerViewHolder.user.getProfileImageUrl());
                        request.fit();
                        request.centerCrop();
                        request.into(followerViewHolder.avatarView, null);
                    } else {
                        followerViewHolder.avatarView.setImageResource(R.drawable.avatar_icon);
                    }
                    followerViewHolder.nameView.setText(followerViewHolder.user.fullName());
                    followerViewHolder.locationView.setText(followerViewHolder.user.getCityCountry());
                    followerViewHolder.sourceScreen = "followersFragment";
                    // The status button is set from the user's following state, not from the
                    // follower state that placed the user in this section.
                    followerViewHolder.applyFollowState(followerViewHolder.user.getEnumFollowingState());
                    break;
                case -5:
                    HeaderViewHolder headerViewHolder5 = (HeaderViewHolder) holder;
                    headerViewHolder5.headerView.setText(resourceHelper.getString(R.string.feed_denied_users));
                    // Only the denied header shows the clear button; sectionType 2 equals the
                    // DENIED_FOLLOWERS ordinal, the code its rows carry.
                    headerViewHolder5.clearButton.setVisibility(View.VISIBLE);
                    headerViewHolder5.sectionType = 2;
                    break;
                case -6:
                    item = items.get(position);
                    FollowerViewHolder deniedViewHolder = (FollowerViewHolder) holder;
                    deniedViewHolder.user = deniedFollowers.get(item.count - 1);
                    if (deniedViewHolder.user.hasProfileImage()) {
                        RequestCreator request = Picasso.get().load(deniedViewHolder.user.getProfileImageUrl());
                        request.fit();
                        request.centerCrop();
                        request.into(deniedViewHolder.avatarView, null);
                    } else {
                        deniedViewHolder.avatarView.setImageResource(R.drawable.avatar_icon);
                    }
                    deniedViewHolder.nameView.setText(deniedViewHolder.user.fullName());
                    // Denied rows are greyed and their status button is restyled as a green Allow
                    // button instead of calling applyFollowState; these settings are not undone on
                    // rebind, which is why denied rows have their own view type.
                    deniedViewHolder.nameView.setTextColor(EasyhuntApp.appContext.getResources().getColor(R.color.medium_light_gray));
                    deniedViewHolder.locationView.setText(deniedViewHolder.user.getCityCountry());
                    deniedViewHolder.locationView.setTextColor(EasyhuntApp.appContext.getResources().getColor(R.color.medium_light_gray));
                    deniedViewHolder.sourceScreen = "followersFragment";
                    deniedViewHolder.statusLayout.setBackgroundResource(R.drawable.button_transparent_border_green);
                    deniedViewHolder.statusIcon.setImageResource(R.drawable.following_icon);
                    deniedViewHolder.statusText.setTextColor(EasyhuntApp.appContext.getResources().getColor(R.color.green));
                    deniedViewHolder.statusText.setText(resourceHelper.getTranslatedString(R.string.feed_allow));
                    break;
                case -10:
                    EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                    // Only the title is set for the followers empty view.
                    emptyViewHolder.titleView.setText(resourceHelper.getString(R.string.feed_no_followers_title));
                    break;
            }
        }

        // Flattens the sections into rows: a header row followed by one row per user
        public void rebuildSections() {
            // items is reused when present so the adapter keeps the same list object; nothing here
            // notifies the adapter, so callers must call notifyDataSetChanged afterwards, as the
            // FeedMarkerR handler does.
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            boolean isDatasourceEmpty = false;
            if ((newFollowers == null || newFollowers.isEmpty()) &&
                    (followers == null || followers.isEmpty()) &&
                    (deniedFollowers == null || deniedFollowers.isEmpty())) {
                isDatasourceEmpty = true;
            }
            // With no users in any list a single FollowListItem(-10, -10) row is added, which maps
            // to EMPTY_VIEW and view type -10.
            if (isDatasourceEmpty) {
                items.add(new FollowListItem(-10, -10));
            } else {
                if (newFollowers != null && !newFollowers.isEmpty()) {
                    // newFollowers is sorted in place with UpdatedDateComparator and then
                    // reversed, giving the opposite of the comparator's order; binding indexes
                    // into this order.
                    Collections.sort(newFollowers, new UpdatedDateComparator(this));
                    Collections.reverse(newFollowers);
                    // Example: 1 new follower, 2 followers and no denied ones give (0,0), (0,1),
                    // (1,0), (1,1), (1,2), five rows in all; an empty section adds no header.
                    items.add(new FollowListItem(SectionType.NEW_FOLLOWERS.ordinal(), 0));
                    for (int i = 1; i <= newFollowers.size(); i++) {
                        items.add(new FollowListItem(SectionType.NEW_FOLLOWERS.ordinal(), i));
                    }
                }
                if (followers != null && !followers.isEmpty()) {
                    items.add(new FollowListItem(SectionType.FOLLOWERS.ordinal(), 0));
                    for (int j = 1; j <= followers.size(); j++) {
                        items.add(new FollowListItem(SectionType.FOLLOWERS.ordinal(), j));
                    }
                }
                if (deniedFollowers != null && !deniedFollowers.isEmpty()) {
                    items.add(new FollowListItem(SectionType.DENIED_FOLLOWERS.ordinal(), 0));
                    for (int k = 1; k <= deniedFollowers.size(); k++) {
                        items.add(new FollowListItem(SectionType.DENIED_FOLLOWERS.ordinal(), k));
                    }
                }
            }
            // The loading view is hidden on every rebuild, including the empty one.
            loadingView.setVisibility(View.INVISIBLE);
        }

        /**
         * user is assigned during binding and the listeners read that field when clicked, so a
         * recycled holder acts on the user it currently shows.
         */
        public class NewFollowerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

            public ImageView newFollowerImage;
            public TextView fullNameView;
            public TextView cityCountryView;
            public RelativeLayout profileClickArea;
            public RelativeLayout blockIcon;
            public RelativeLayout allowIcon;

            public EHFeedUser user;

            public NewFollowerViewHolder(View view) {
                super(view);
                newFollowerImage = (ImageView) view.findViewById(R.id.newFollowerImage);
                // Tapping the picture or the profile area posts FeedActivity.FeedUserEvent with
                // this row's user.
                newFollowerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EasyhuntApp.eventBus.post(new FeedActivity.FeedUserEvent(user));
                    }
                });
                fullNameView = (TextView) view.findViewById(R.id.newFollowerFullName);
                profileClickArea = (RelativeLayout) view.findViewById(R.id.onClickGoToUserProfile);
                profileClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EasyhuntApp.eventBus.post(new FeedActivity.FeedUserEvent(user));
                    }
                });
                cityCountryView = (TextView) view.findViewById(R.id.newFollowerCityCountry);

                blockIcon = (RelativeLayout) view.findViewById(R.id.blockFollowerIcon);
                blockIcon.setOnClickListener(this);

                allowIcon = (RelativeLayout) view.findViewById(R.id.allowFollowerIcon);
                allowIcon.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Block posts FeedUserCell with the whole user and allow posts FeedIdHolder with
                // only its id; the row itself changes nothing here, both actions only post events
                // on the app event bus.
                switch (view.getId()) {
                    case R.id.blockFollowerIcon:
                        EasyhuntApp.eventBus.post(new FeedUserCell(user));
                        break;

                    case R.id.allowFollowerIcon:
                        EasyhuntApp.eventBus.post(new FeedIdHolder(user.getId()));
                        break;
                }
            }
        }

    }

    /**
     * The section codes stored in FollowListItem.type are the ordinals of the first three
     * constants, 0 to 2. forIndexPathSection maps them back and maps -10 to EMPTY_VIEW. Any other
     * value, including the ordinal 3 of EMPTY_VIEW, falls back to FOLLOWERS.
     */
    public enum SectionType {
        NEW_FOLLOWERS,
        FOLLOWERS,
        DENIED_FOLLOWERS,
        EMPTY_VIEW;

        public static SectionType forIndexPathSection(int section) {
            switch (section) {
                case 0:
                    return SectionType.NEW_FOLLOWERS;
                case 1:
                    return SectionType.FOLLOWERS;
                case 2:
                    return SectionType.DENIED_FOLLOWERS;
                case -10:
                    return SectionType.EMPTY_VIEW;
                default:
                    return SectionType.FOLLOWERS;
            }
        }
    }
}
