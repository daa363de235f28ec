/*
 * Shows users whose following state is FOLLOW or UNFOLLOW in a RecyclerView, in one section for
 * each state. Each FeedMarkerR event reloads both lists from the local database, sorted by name.
 * It then flattens them into header and user rows with section codes 3 and 4, or into a single -10
 * row when both lists are empty. The adapter maps those codes to negative view types that choose
 * the layout, holder and binding. A pull to refresh only posts a refresh request event.
 */
package com.application.hunting.fragments.feed;

import app.translation.ui.TranslationManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dao.EHFeedUserDao;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.dao.DaoAccess;
import app.event.feed.FeedRefreshRequestEvent;
import app.feed.FeedMarkerR;
import app.feed.ui2.FollowBaseFragment;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FollowingFragment extends FollowBaseFragment {

    /**
     * Assigned in setupRecyclerView; the FeedMarkerR handler fills its lists and items directly.
     */
    public FollowingAdapter adapter;

    /**
     * Returns the plain Fragment type; the arguments carry the translated barTitle and
     * currentUserProfilePref set to true, added to the same bundle after setArguments.
     */
    public static Fragment newFollowingInstance() {
        String title = TranslationManager.getInstance().getTranslatedString(R.string.people_i_follow);
        Fragment followingFragment = new FollowingFragment();
        Bundle args = new Bundle();
        args.putString("barTitle", title);
        followingFragment.setArguments(args);
        followingFragment.getArguments().putBoolean("currentUserProfilePref", true);
        return followingFragment;
    }

    @Override
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FollowingAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, and the list updates when FeedMarkerR
                // arrives.
                EasyhuntApp.eventBus.post(new FeedRefreshRequestEvent());
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void onEventMainThread(FeedMarkerR item) {
        // A new greenDAO session is opened per reload; the query keeps FOLLOW and UNFOLLOW
        // following states, ordered by first name and then last name, and both lists keep that
        // order.
        DaoSession daoSession = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession();
        EHFeedUserDao feedUserDao = daoSession.getEHFeedUserDao();
        QueryBuilder<EHFeedUser> eHFeedUserQueryBuilder = feedUserDao.queryBuilder();
        eHFeedUserQueryBuilder.where(eHFeedUserQueryBuilder.or(EHFeedUserDao.Properties.FollowingState.eq(EHFeedUser.FeedFollowerState.FOLLOW),
                        EHFeedUserDao.Properties.FollowingState.eq(EHFeedUser.FeedFollowerState.UNFOLLOW)))
                .orderAsc(EHFeedUserDao.Properties.FirstName)
                .orderAsc(EHFeedUserDao.Properties.LastName);
        List<EHFeedUser> feedUsers = eHFeedUserQueryBuilder.list();
        adapter.followingUsers.clear();
        adapter.stoppedUsers.clear();
        for(EHFeedUser feedUser : feedUsers) {
            // Each user goes to one list by following state; the contains check skips an entry
            // already present as judged by EHFeedUser.equals.
            switch (feedUser.getEnumFollowingState()) {
                case FOLLOW:
                    if (!adapter.followingUsers.contains(feedUser)) {
                        adapter.followingUsers.add(feedUser);
                    }
                    break;
                case UNFOLLOW:
                    if (!adapter.stoppedUsers.contains(feedUser)) {
                        adapter.stoppedUsers.add(feedUser);
                    }
                    break;
            }
        }

        // Flattens the sections into rows: a header row followed by one row per user
        if (adapter.items == null) {
            adapter.items = new ArrayList<>();
        } else {
            adapter.items.clear();
        }
        boolean isDatasourceEmpty = false;
        if ((adapter.followingUsers == null || adapter.followingUsers.isEmpty()) &&
                (adapter.stoppedUsers == null || adapter.stoppedUsers.isEmpty())) {
            isDatasourceEmpty = true;
        }
        if (isDatasourceEmpty) {
            // With both lists empty, a single (-10, -10) row selects the empty view.
            adapter.items.add(new FollowListItem(-10, -10));
        } else {
            if (adapter.followingUsers != null && !adapter.followingUsers.isEmpty()) {
                adapter.items.add(new FollowListItem(3, 0));
                for (int i = 1; i <= adapter.followingUsers.size(); i++) {
                    adapter.items.add(new FollowListItem(3, i));
                }
            }
            if (adapter.stoppedUsers != null && !adapter.stoppedUsers.isEmpty()) {
                adapter.items.add(new FollowListItem(4, 0));
                for (int j = 1; j <= adapter.stoppedUsers.size(); j++) {
                    adapter.items.add(new FollowListItem(4, j));
                }
            }
        }

        // The adapter is notified only after items is complete, so the recycler reads the finished
        // row list.
        loadingView.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the followed and stopped lists. The fragment's FeedMarkerR handler fills items, and
     * count - 1 of a user row indexes the list of its section.
     */
    public class FollowingAdapter extends FollowBaseFragment.FollowAdapter {

        public List<EHFeedUser> followingUsers = new ArrayList<>();
        public List<EHFeedUser> stoppedUsers = new ArrayList<>();

        public FollowingAdapter() {}

        // Row 0 of a section is its header, the following rows are users
        @Override
        public int getItemViewType(int position) {
            // FollowListItem(3, 0) gives -1, (3, 2) gives -2, (4, 0) gives -3, (4, 1) gives -4 and
            // the empty row gives -10. Stopped rows get their own type because binding greys their
            // text and never resets it.
            if (items != null) {
                FollowListItem item = items.get(position);
                switch (SectionType.forIndexPathSection(item.type)) {
                    case FOLLOWING:
                        return item.count == 0 ? -1 : -2;
                    case STOPPED_FOLLOWING:
                        return item.count == 0 ? -3 : -4;
                    case EMPTY_VIEW:
                        return -10;
                }
            }
            // Reached only when items is null; the position becomes the type and falls to the
            // empty view in onCreateViewHolder.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Both headers share the styled header layout and both user types share the follower
            // layout; any other code inflates the empty view.
            switch (viewType) {
                case -1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_follow_base_header, parent, false);
                    resourceHelper.applyStyle(view);
                    break;
                case -2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragments_followers_follower, parent, false);
                    break;
                case -3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_follow_base_header, parent, false);
                    resourceHelper.applyStyle(view);
                    break;
                case -4:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragments_followers_follower, parent, false);
                    break;
                default:
                    view = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.feed_followers_following_empty_view, parent, false);
                    break;
            }
            switch (viewType) {
                case -1:
                case -3:
                    return new HeaderViewHolder(view);
                case -2:
                case -4:
                    return new FollowerViewHolder(view);
                default:
                    return new EmptyViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FollowListItem item;
            switch (getItemViewType(position)) {
                case -1:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.headerView.setText(resourceHelper.getString(R.string.people_i_follow));
                    break;
                case -2:
                case -4:
                    item = items.get(position);
                    FollowerViewHolder followerViewHolder = (FollowerViewHolder) holder;
                    // The type decides which list count - 1 indexes: row (4, 1) binds
                    // stoppedUsers.get(0).
                    if (getItemViewType(position) == -2) {
                        followerViewHolder.user = followingUsers.get(item.count - 1);
                    } else {
                        followerViewHolder.user = stoppedUsers.get(item.count - 1);
                        followerViewHolder.nameView.setTextColor(EasyhuntApp.appContext.getResources().getColor(R.color.medium_light_gray));
                        followerViewHolder.locationView.setTextColor(EasyhuntApp.appContext.getResources().getColor(R.color.medium_light_gray));
                    }
                    // Profile images load through Picasso, fitted and center-cropped; users
                    // without one get the avatar icon.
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
                    followerViewHolder.sourceScreen = "followingFragment";
                    // Both sections set the status button from the user's own following state.
                    followerViewHolder.applyFollowState(followerViewHolder.user.getEnumFollowingState());
                    break;
                case -3:
                    HeaderViewHolder headerViewHolder2 = (HeaderViewHolder) holder;
                    headerViewHolder2.headerView.setText(resourceHelper.getString(R.string.people_i_stopped_following));
                    // Only the stopped-following header shows the clear button; sectionType 4 is
                    // the code its rows carry.
                    headerViewHolder2.clearButton.setVisibility(View.VISIBLE);
                    headerViewHolder2.sectionType = 4;
                    break;
                case -10:
                    EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                    emptyViewHolder.titleView.setText(resourceHelper.getString(R.string.feed_no_following_title));
                    emptyViewHolder.subtitleView.setText(resourceHelper.getString(R.string.feed_no_following_subtitle));
                    break;
            }
        }

    }

    /**
     * forIndexPathSection maps the codes 3 and 4 used in items to the two sections and maps -10 to
     * EMPTY_VIEW; any other value falls back to FOLLOWING.
     */
    public enum SectionType {
        FOLLOWING,
        STOPPED_FOLLOWING,
        EMPTY_VIEW;

        public static SectionType forIndexPathSection(int section) {
            switch (section) {
                case 3:
                    return SectionType.FOLLOWING;
                case 4:
                    return SectionType.STOPPED_FOLLOWING;
                case -10:
                    return SectionType.EMPTY_VIEW;
                default:
                    return SectionType.FOLLOWING;
            }
        }
    }
}
