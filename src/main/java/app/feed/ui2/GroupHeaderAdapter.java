/*
 * Binds the single header at the top of a group feed, showing the group icon, its localized name,
 * a follow button whose look follows the follow state, a member count and a stream tab bar. The
 * group comes from the presenter, which must also implement GroupHeaderCallbacks. Taps on the
 * members and follow buttons go to those callbacks with the bound group. After each bind the row
 * is measured, and once the next global layout has run its height is reported to the
 * GroupFeedAdapter through setHeaderHeight. With no group, getItemCount returns 0, and a bound row
 * is hidden.
 */
package app.feed.ui2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.FeedStream;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import app.di.AppComponent;
import app.feed.ui.FeedTabSelectedListener;
import app.feed.ui.FeedView;
import d.d.a.o.groups.GroupFeedAdapter;
import d.d.a.o.groups.GroupFeedView;
import app.fields.TabIconTinter;
import app.image.util.GlobalLayoutOnce;
import app.image.util.LanguageUtils;
import app.image.util.ShareUtils;
import app.translation.ui.TranslationManager;
import app.utils.AppUtils;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

public class GroupHeaderAdapter extends DataBinder {

    /**
     * Receives the measured header height from adjustHeight.
     */
    public GroupFeedAdapter groupAdapter;

    public GroupFeedView presenter;

    public GroupHeaderCallbacks callbacks;

    /**
     * Tinted people icon used as the Picasso placeholder, as the error image and when the group
     * has no image. It is built once and shared by every bind.
     */
    public final Drawable placeholder;

    @javax.inject.Inject
    public Context context;

    @javax.inject.Inject
    public TranslationManager helper;

    public GroupHeaderAdapter(GroupFeedAdapter adapter, FeedView presenter) {
        super(adapter);
        AppComponent appComponent = (AppComponent) EasyhuntApp.getComponent();
        context = appComponent.contextProvider.get();
        helper = appComponent.translationManagerProvider.get();
        groupAdapter = adapter;
        // Both casts are checked up front, so a wrong presenter fails in the constructor. A null
        // presenter fails the first check, since instanceof is false for null.
        if (!(presenter instanceof GroupFeedView)) {
            throw new IllegalArgumentException("Argument 'presenter' must implement GroupFeedContract.Presenter interface");
        }
        this.presenter = (GroupFeedView) presenter;
        if(!(presenter instanceof GroupHeaderCallbacks)) {
            throw new IllegalArgumentException("Argument 'presenter' must implement FeedGroupHeaderDataBinder.ICallbacks interface");
        }
        callbacks = (GroupHeaderCallbacks)presenter;
        placeholder = AppUtils.getTintedDrawable(context, R.drawable.ic_people_outline_white_24dp, R.color.dark_medium_gray, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public GroupHeaderViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_group_header, parent, false);
        return new GroupHeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder viewHolder, int position) {
        final GroupHeaderViewHolder holder = (GroupHeaderViewHolder) viewHolder;
        EHFeedGroup group = presenter.getGroup();
        holder.group = group;

        if (holder.group != null) {
            holder.rootLayout.setVisibility(View.VISIBLE);
            if (group.hasImage()) {

                com.squareup.picasso.RequestCreator request = Picasso.get().load(group.getImageUrl());
                // fit() sizes the request to the ImageView. The placeholder covers the time before
                // the image arrives and any failed load.
                request.fit();
                request.placeholder(placeholder);
                request.error(placeholder);
                request.centerCrop();
                request.into(holder.groupIcon, null);
            } else {
                holder.groupIcon.setImageDrawable(placeholder);
            }

            holder.groupNameText.setText(group.getNameWithLanguage(LanguageUtils.getPreferredLanguage()));

            // Both states keep green text and differ only in label, icon and border background.
            if (group.getFollowed()) {
                holder.followText.setText(helper.getTranslatedString(R.string.following));
                holder.followText.setTextColor(context.getResources().getColor(R.color.green));
                holder.followIcon.setImageResource(R.drawable.following_icon);
                holder.followLayout.setBackgroundResource(R.drawable.button_green_border_green);
            } else {
                holder.followText.setText(helper.getTranslatedString(R.string.follow));
                holder.followText.setTextColor(context.getResources().getColor(R.color.green));
                holder.followIcon.setImageResource(R.drawable.follow_icon);
                holder.followLayout.setBackgroundResource(R.drawable.button_transparent_border_green);
            }
            // Shows the count followed by the translated word, for example 12 gives "12 members".
            // The padding is cleared and the icon hidden, so the text fills the members button.
            holder.membersText.setText(String.format("%s %s", group.getCountMembers(), helper.getTranslatedString(R.string.members)));
            holder.membersText.setPadding(0, 0, 0, 0);
            holder.membersIcon.setVisibility(View.GONE);
            holder.membersLayout.setBackgroundResource(R.drawable.button_gray_border_gray);
        } else {
            // With no group the header is hidden. getItemCount() also returns 0 then.
            holder.rootLayout.setVisibility(View.GONE);
        }

        // holder.itemView is measured and laid out now. Its real height is reported to groupAdapter after
        // the next global layout.
        ShareUtils.measureAndLayout(holder.itemView, 0, 0, 0, 0);
        // The listener gets the row and the callback. adjustHeight then reads getHeight(), which
        // has a value only after layout has run.
        View rowView = holder.itemView;
        Runnable afterMeasuredCallback = () -> holder.adjustHeight(rowView);
        ViewTreeObserver vto = rowView.getViewTreeObserver();
        // An observer that is no longer alive cannot take listeners, so no height is reported for
        // this bind.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new GlobalLayoutOnce(rowView, afterMeasuredCallback));
        }

    }


    @Override
    public int getItemCount() {
        // Either 0 or 1: the header exists only while the presenter returns a group.
        return presenter.getGroup() != null ? 1 : 0;
    }

    /**
     * Implemented by the presenter, which the constructor casts to this type.
     */
    public interface GroupHeaderCallbacks {

        void onMembersClicked(EHFeedGroup group);

        void onFollowClicked(EHFeedGroup group);
    }

    public class GroupHeaderViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder implements View.OnClickListener {

        public EHFeedGroup group;
        public ViewGroup rootLayout;
        public ImageView groupIcon;
        public TextView groupNameText;
        public ViewGroup membersLayout;
        public TextView membersText;
        public ImageView membersIcon;
        public ViewGroup membersContainer;
        public ViewGroup followLayout;
        public TextView followText;
        public ImageView followIcon;
        public ViewGroup followContainer;
        public TabLayout tabLayout;

        public GroupHeaderViewHolder(View v) {
            super(v);
            rootLayout = (ViewGroup) v.findViewById(R.id.groupHeaderLayout);
            groupIcon = (ImageView) v.findViewById(R.id.groupIconImageView);
            groupNameText = (TextView) v.findViewById(R.id.groupNameTextView);

            // Both button containers hold views with the same inner ids, so those views are looked
            // up inside each container rather than in the whole row.
            membersContainer = (ViewGroup) v.findViewById(R.id.membersButtonContainer);
            membersLayout = (ViewGroup) membersContainer.findViewById(R.id.buttonLayout);
            membersText = (TextView) membersContainer.findViewById(R.id.buttonTextView);
            membersIcon = (ImageView) membersContainer.findViewById(R.id.buttonImageView);

            followContainer = (ViewGroup) v.findViewById(R.id.followingButtonContainer);
            followLayout = (ViewGroup) followContainer.findViewById(R.id.buttonLayout);
            followText = (TextView) followContainer.findViewById(R.id.buttonTextView);
            followIcon = (ImageView) followContainer.findViewById(R.id.buttonImageView);

            tabLayout = (TabLayout) v.findViewById(R.id.streams_tab_layout);

            membersContainer.setOnClickListener(this);
            followContainer.setOnClickListener(this);

            // Tab icons are tinted once per holder, and the tab at the EASY_TALK stream position
            // is hidden.
            TabIconTinter tabSelectedListener = new FeedTabSelectedListener(tabLayout, presenter);
            tabSelectedListener.tintTabIcons();
            tabSelectedListener.hideTabView(FeedStream.EASY_TALK.getPosition());

            // Only the tab bar is translated here. The other texts are set already translated on
            // each bind.
            helper.translateViewTree(tabLayout);
        }

        @Override
        public void onClick(View v) {
            if (callbacks == null) {
                return;
            }
            // Each container forwards the group stored by the last bind.
            switch (v.getId()) {
                case R.id.membersButtonContainer:
                    callbacks.onMembersClicked(group);
                    break;
                case R.id.followingButtonContainer:
                    callbacks.onFollowClicked(group);
                    break;
            }
        }

        public void adjustHeight(View rowView) {
            // Reports the laid-out height. This is called from the global layout listener that
            // bindViewHolder registers.
            groupAdapter.setHeaderHeight(rowView.getHeight());
        }
    }
}
