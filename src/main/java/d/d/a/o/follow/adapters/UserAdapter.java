package d.d.a.o.follow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.di.AppComponent;
import app.translation.ui.TranslationManager;
import app.feed.ui2.FollowBaseFragment;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedUser;
import com.squareup.picasso.Picasso;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to show a list of users
 */
public class UserAdapter extends UltimateViewAdapter {

        /**
     * List of users
     */
    public List<EHFeedUser> users;

    /**
     * Resource ID of the one header title. A value of 0 leaves the header blank.
     */
    public int headerTextResId;

    /**
     * Create Adapter for showing the list of the EHFeedUsers in a RecyclerView
     *
     */
    public UserAdapter(final List<EHFeedUser> follower) {

        final AppComponent component = (AppComponent) EasyhuntApp.getComponent();
        final Context context = component.contextProvider.get();
        final TranslationManager resources = component.stringResourcesProvider.get();

        // Holds the given users, or starts empty when none are given.
        this.users = follower != null ? follower : new ArrayList<EHFeedUser>();
        // notify the adapter observers of the data change
        notifyDataSetChanged();

    }

    /**
     * This method just returns how many users the adapter holds
     *
     */
    @Override
    public int getAdapterItemCount() {
        return users != null ? users.size() : 0;
    }

    /**
     * The method gets called once for each item
     * to identify a unique ID for that particular user.
     *
     * @param position users index
     */
    @Override
    public long getItemId(int position) {
        EHFeedUser user = users.get(position);
        if (user != null) {
            return  user.getId();
        } else {
            return -1L;
        }
    }

    /**
     * All users share the same header.
     *
     * @param sectionIndex  index of users section
     *
     */
    @Override
    public long generateHeaderId(int sectionIndex) {
        // Every position returns header ID 0, so all users fall into a single section.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Used to show the view holder for the user header
     *
     * @param parent
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = CommonUtils.inflateLayout(parent, R.layout.fragment_follow_base_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Creates the view holder for the user item
     *
     * @param parent
     * @param viewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = CommonUtils.inflateLayout(parent, R.layout.fragments_followers_follower, parent, false);
        // Item rows use FollowBaseFragment's holder, which is the only type that i() binds.
        return new FollowBaseFragment.FollowerViewHolder(view);
    }

    /**
     * This gets called once for each section to represent
     * each header view
     *
     * @param headerView                Instance of particular user header view
     * @param sectionIndex              users section index, which will act as section index
     *
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerView, int sectionIndex) {
        final HeaderViewHolder holder = (HeaderViewHolder) headerView;
        int headerResId = headerTextResId;
        String title = "";
        // A zero resource ID clears the title so a recycled header shows no stale text.
        if (headerResId != 0) {
            title = holder.resources.getString(headerResId);
        }
        holder.headerTextView.setText(title);
    }

    /**
     * Called once per EHFeedUser item view, which is used to hold the items views
     *
     * @param itemView                  Instance of inner item view
     * @param position                  position of the user item view
     *
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemView, int position) {
        RecyclerView.ViewHolder holder = itemView;
        // Only FollowerViewHolder rows are bound, and any other holder is left untouched.
        if (holder instanceof FollowBaseFragment.FollowerViewHolder) {
            FollowBaseFragment.FollowerViewHolder followerHolder = (FollowBaseFragment.FollowerViewHolder) holder;
            final EHFeedUser user = users.get(position);
            followerHolder.user = user;

            Picasso.get().cancelRequest(followerHolder.avatarView);
            // The default avatar is set first so a recycled row never shows another user's
            // picture, and users without a profile image keep it.
            followerHolder.avatarView.setImageResource(R.drawable.avatar_icon);
            if (user.hasProfileImage()) {
                final RequestCreator requestCreator = Picasso.get().load(user.getProfileImageUrl());
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.placeholder(R.drawable.avatar_icon);
                requestCreator.error(R.drawable.avatar_icon);
                requestCreator.into(followerHolder.avatarView, null);
            }

            followerHolder.nameView.setText(user.fullName());
            followerHolder.locationView.setText(user.getCityCountry());
            // The follow state is applied on every bind because holders are reused across users.
            followerHolder.applyFollowState(user.getEnumFollowingState());
        }
    }

}
