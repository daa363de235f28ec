/*
 * Shows the members of one feed group in a paged list and keeps each row's follow state in step
 * with follow actions. The group arrives as JSON in the fragment arguments and is decoded in
 * onCreate. onViewCreated binds the views, installs GroupMembersAdapter and starts the first page
 * load. Each page request uses the adapter's current item count as its offset, so reaching the end
 * of the list asks for the next 24 members. Event-bus messages, handled between onStart and
 * onStop, end the loading indicators on API errors and update a member row when a follow or
 * unfollow is recorded.
 */
package com.application.hunting.fragments.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.dao.EHFeedUser;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.squareup.picasso.Picasso;

import app.util.CommonUtils;
import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.ListCallback;
import app.errors.ApiErrorHolder;
import app.errors.RetrofitErrorHolder;
import app.feed.FollowActionRecord;
import app.hunting.map.BaseFragment;
import app.feed.ui2.FollowBaseFragment;
import app.feed.ui2.GroupMembersLoadCallback;
import app.image.util.LanguageUtils;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView, which sets the
     * bound view fields back to null.
     */
    public Unbinder unbinder;

    /**
     * Group name in the preferred language, shown as a toast each time the page becomes visible.
     */
    public String groupName;

    /**
     * Decoded from the "groupJsonArg" argument; its id selects which members are fetched.
     */
    public EHFeedGroup group;

    @BindView(R.id.users_recycler_view)
    public UltimateRecyclerView usersRecyclerView;

    /**
     * Footer shown while a further page loads; it is bound optionally, so it can be null even
     * while the view exists.
     */
    @BindView(R.id.loading_more_view)
    public View loadingMoreView;

    public GroupMembersAdapter adapter;

    /**
     * Stores the group as a Gson JSON string under "groupJsonArg", because fragment arguments are
     * kept by the system when the fragment is recreated, while a plain field would be lost.
     */
    public static Fragment newInstance(
            EHFeedGroup group
    ) {
        Fragment f = new GroupMembersFragment();

        Bundle args = new Bundle();
        args.putString("groupJsonArg",
                new Gson().toJson(group));
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = ensureArguments();

        // Without this argument, group and groupName stay null.
        if (args.containsKey("groupJsonArg")) {
            group = new Gson().
                    fromJson(args.getString("groupJsonArg"),
                            EHFeedGroup.class);
            groupName = group.getNameWithLanguage(
                    LanguageUtils.getPreferredLanguage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_users, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The adapter must exist before loadMembers runs, since its item count is the request
        // offset; it starts with an empty list whatever is passed, and null is passed here.
        adapter = new GroupMembersAdapter(null);
        usersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        usersRecyclerView.setAdapter(adapter);
        // Load-more is enabled so that reaching the list end calls onLoadMore, which fetches the
        // next page.
        usersRecyclerView.reenableLoadmore();
        usersRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        // Pull-to-refresh only stops the spinner; it does not reload the members.
        usersRecyclerView.setDefaultOnRefreshListener(() -> usersRecyclerView.setRefreshing(false));
        // The first load passes false, so showSuccess runs instead of the footer being shown.
        loadMembers(false);
    }

    /**
     * Runs after a load ends or fails; the null checks cover views already cleared by unbind and a
     * layout without the optional footer.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();

        if (loadingMoreView != null) {
            loadingMoreView.setVisibility(View.GONE);
        }

        if (usersRecyclerView != null) {
            usersRecyclerView.setRefreshing(false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            setToolbarVisible(true);
            showToast(groupName);
        }
    }

    /**
     * With loadMore true only the footer view is shown; with false showSuccess is called for the
     * initial load. The first call sends offset 0, and after two full pages the count is 48, so
     * the next request sends offset 48 with limit 24. GroupMembersLoadCallback receives the
     * fragment and the same flag.
     */
    public void loadMembers(boolean loadMore) {
        if (loadMore) {
            if (loadingMoreView != null) {
                loadingMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            showSuccess();
        }

        ApiRequests apiClient = EasyhuntApp.apiClient;
        // page size of 24 members, offset by the members already loaded
        apiClient.service.fetchGroupMembers(group.getId(), adapter.getAdapterItemCount(), 24L,
                new ListCallback(apiClient, new GroupMembersLoadCallback(this, loadMore)));
    }

    /**
     * Both list positions are ignored; the offset comes from the adapter instead.
     */
    public void onLoadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
        loadMembers(true);
    }

    /**
     * API and Retrofit error events both end every loading indicator, so the list does not keep
     * spinning after a failed request.
     */
    public void onEventMainThread(ApiErrorHolder errHolder) {
        hideLoading();
    }

    public void onEventMainThread(RetrofitErrorHolder errHolder) {
        hideLoading();
    }

    /**
     * Finds the first loaded member whose id equals followId, sets its following state to FOLLOW
     * or UNFOLLOW to match the action, and redraws only that row. Any other action value leaves
     * the state unchanged, the loop stops after the first match, and nothing happens when the
     * member is not in the list.
     */
    public void onEventMainThread(FollowActionRecord followActionRecord) {
        for (int i = 0; i < adapter.users.size(); i++) {
            EHFeedUser user = adapter.users.get(i);
            if (user.getId() == followActionRecord.followId) {
                switch (followActionRecord.followAction) {
                    case FOLLOW:
                        user.setFollowingState(EHFeedUser.FeedFollowerState.FOLLOW.getState());
                        break;
                    case UNFOLLOW:
                        user.setFollowingState(EHFeedUser.FeedFollowerState.UNFOLLOW.getState());
                        break;

                }
                int index = adapter.users.indexOf(user);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
                break;
            }
        }
    }

    /**
     * Registration lasts from onStart to onStop, so events sent while the fragment is stopped are
     * not handled here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EasyhuntApp.eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyhuntApp.eventBus.unregister(this);
    }

    /**
     * Adapter over the users list, which onEventMainThread also reads and edits in place.
     */
    public static class GroupMembersAdapter
            extends com.marshalchen.ultimaterecyclerview.UltimateViewAdapter {

        public List<EHFeedUser> users = new ArrayList<>();

        public GroupMembersAdapter(List<EHFeedUser> users) {
            this.users = new ArrayList<>();
            // notify observers that the data set changed
            notifyDataSetChanged();
        }

        /**
         * The view type is ignored; the layout depends on whether users is empty: an empty list
         * gives a placeholder holder with the empty layout, otherwise a follower row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (users.size() == 0) {
                View view = CommonUtils.inflateLayout(parent, R.layout.empty_view, parent, false);
                holder = new FollowBaseFragment.PlaceholderHolder(view);
            } else {
                View view = CommonUtils.inflateLayout(parent, R.layout.fragments_followers_follower, parent, false);
                holder = new FollowBaseFragment.FollowerViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            RecyclerView.ViewHolder baseHolder = holder;

            // Only follower rows are bound; placeholder holders keep their inflated empty view.
            if (baseHolder instanceof FollowBaseFragment.FollowerViewHolder) {
                FollowBaseFragment.FollowerViewHolder followerViewHolder = (FollowBaseFragment.FollowerViewHolder) baseHolder;
                // A position past the list end hides the row instead of failing on get.
                if (position < users.size()) {
                    followerViewHolder.user = users.get(position);
                    // Holders are reused by RecyclerView, so the avatar is made visible and
                    // cleared before loading to avoid showing the previous member's picture.
                    followerViewHolder.avatarView.setVisibility(View.VISIBLE);
                    followerViewHolder.avatarView.setImageDrawable(null);

                    if (followerViewHolder.user.hasProfileImage()) {
                        // Picasso scales the image to the view's size and crops it to the center,
                        // showing the default avatar while loading and when loading fails.
                        RequestCreator imageRequest = Picasso.get()
                                .load(followerViewHolder.user.getProfileImageUrl());
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.placeholder(R.drawable.avatar_icon);
                        imageRequest.error(R.drawable.avatar_icon);
                        imageRequest.into(followerViewHolder.avatarView, null);
                    } else {
                        followerViewHolder.avatarView.setImageResource(R.drawable.avatar_icon);
                    }

                    followerViewHolder.nameView.setText(followerViewHolder.user.fullName());
                    followerViewHolder.locationView.setText(followerViewHolder.user.getCityCountry());
                    followerViewHolder.applyFollowState(followerViewHolder.user.getEnumFollowingState());

                    // Compares the member id with the signed-in user id stored in AppPreferences.
                    boolean isMemberMe = followerViewHolder.user.getId() == AppPreferences.getUserId();

                    // INVISIBLE rather than GONE hides the follow controls on the user's own row
                    // while keeping the row's layout the same as the others.
                    followerViewHolder.statusLayout.setVisibility(isMemberMe ? View.INVISIBLE : View.VISIBLE);


                } else {
                    baseHolder.itemView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View itemView) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View itemView) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getAdapterItemCount() {
            // A null list counts as 0 items.
            return users != null ? users.size() : 0;
        }

        @Override
        public long generateHeaderId(int i) {
            return 0;
        }

    }

}
