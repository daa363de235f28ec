package d.d.a.o.follow.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import api.callback.ApiRequests;
import api.callback.GroupFollowCallback;
import app.di.AppComponent;
import app.feed.FeedGroupCarrier;
import app.feed.search.SearchFollowCallback;
import app.feed.search.SearchFragmentListener;
import app.translation.ui.TranslationManager;
import app.image.util.LanguageUtils;
import app.image.util.ShareUtils;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.search.SearchPresenter;
import com.application.hunting.feed.search.enums.GroupsHeader;
import com.squareup.picasso.Picasso;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Adapter used to show a list of the groups to follow/suggestion
 */
public class GroupsAdapter extends UltimateViewAdapter {

    @javax.inject.Inject
    public Context context;

    @javax.inject.Inject
    public TranslationManager resources;

    /**
     * String displayed in following button
     */
    public final String followingText;

    /**
     * String displayed in follow button
     */
    public final String followText;

    /**
     * Language of the user
     */
    public String language;

    /**
     * List of groups
     */
    public List<EHFeedGroup> groups;

    /**
     * Listener for click on group item
     */
    public GroupsListener listener;

    /**
     * Drawable for the place holder of the group image
     */
    public final Drawable placeholderDrawable;

    /**
     * Implement listener for group item click events
     */
    public interface GroupsListener {

    }

    /**
     * Create Adapter for showing the list of the EHFeedGroups in a RecyclerView
     *
     */
    public GroupsAdapter(final List<EHFeedGroup> groups, final GroupsListener listener) {

        final AppComponent component = (AppComponent) EasyhuntApp.getComponent();
        this.context = component.contextProvider.get();
        this.resources = component.stringResourcesProvider.get();

        // Starts with the given list, and t() reports zero items while groups is null. The binding and ID
        // methods index into groups directly, so they need a list set first.
        this.groups = groups;
        // Read once here, so group names stay in this language until the adapter is recreated.
        this.language =  LanguageUtils.getPreferredLanguage();
        // Button labels are resolved once and reused for every row.
        this.followText = resources.getTranslatedString(R.string.follow);
        this.followingText = resources.getTranslatedString(R.string.following);

        final Drawable peopleDrawable = AppUtils.getTintedDrawable(
            context, R.drawable.ic_people_outline_white_24dp, R.color.dark_medium_gray, PorterDuff.Mode.SRC_IN);
        // A single placeholder instance is shared by all rows. It is used while an image loads and
        // as the final image for groups that have none.
        this.placeholderDrawable = peopleDrawable;
        // notify the adapter observers of the data change
        notifyDataSetChanged();
        this.listener = listener;
    }

    /**
     * Returns the header of the section the group at the given index belongs to.
     *
     * @param sectionIndex          index of groups
     *
     */
    public final GroupsHeader getHeader(int sectionIndex) {
        // A null follow state maps to UNKNOWN, true maps to MY_GROUPS and false maps to
        // SUGGESTED_GROUPS. The header is worked out per item, so neighbouring groups with the
        // same state get the same header ID.
        GroupsHeader groupsHeader = GroupsHeader.UNKNOWN;
        EHFeedGroup group = groups.get(sectionIndex);
        if (group.getFollowed() != null) {
            if (group.getFollowed()) {
                groupsHeader = GroupsHeader.MY_GROUPS;
            } else {
                groupsHeader = GroupsHeader.SUGGESTED_GROUPS;
            }
        }
        return groupsHeader;
    }

    /**
     * This method just returns how many groups the adapter holds
     *
     */
    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty instead of throwing.
        return groups != null ? groups.size() : 0;
    }

    /**
     * The method gets called once for each item
     * to identify a unique ID for that particular group.
     *
     * @param position groups index
     */
    @Override
    public long getItemId(int position) {
        // The row's stable ID is the group's ID, and a null entry gets -1.
        EHFeedGroup group = groups.get(position);
        if (group != null) {
            return  group.getId();
        } else {
            return -1L;
        }
    }

    /**
     * Returns the ID of the header the group at the given index belongs to.
     *
     * @param sectionIndex  index of groups section
     *
     */
    @Override
    public long generateHeaderId(int sectionIndex) {
        return getHeader(sectionIndex).getHeaderId();
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    /**
     * Used to create each group items view holder
     *
     * @param parent
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = CommonUtils.inflateLayout(parent, R.layout.feed_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * Used to show the view holder for the group header
     *
     * @param parent
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = CommonUtils.inflateLayout(parent, R.layout.fragment_follow_base_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * This gets called once for each section to represent
     * each header view
     *
     * @param headerView                Instance of particular group header view
     * @param sectionIndex              groups section index, which will act as section index
     *
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerView, int sectionIndex) {
        final HeaderViewHolder holder = (HeaderViewHolder) headerView;
        final GroupsHeader headerResId = getHeader(sectionIndex);
        // A zero resource ID means there is no title. The text is then set to empty, so a recycled
        // header does not keep an older title.
        String title = "";
        if (headerResId.getHeaderTextResId() != 0) {
            title = holder.resources.getString(headerResId.getHeaderTextResId());
        }
        holder.headerTextView.setText(title);
    }

    /**
     * Called once per EHFeedGroup item view, which is used to hold the items views
     *
     * @param itemView                  Instance of inner item view
     * @param position                  position of the group item view
     *
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemView, int position) {
        final GroupViewHolder holder = (GroupViewHolder)itemView;
        final EHFeedGroup group = groups.get(position);
        holder.group = group;
        holder.nameTextView.setText(group.getNameWithLanguage(language));
        Picasso.get().cancelRequest(holder.iconImageView);
        // The icon is cleared before loading so a recycled row never shows the previous group's
        // picture meanwhile.
        holder.iconImageView.setImageDrawable(null);
        if(group.hasImage()) {
            final RequestCreator requestCreator = Picasso.get().load(group.getImageUrl());
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.placeholder(placeholderDrawable);
            requestCreator.into(holder.iconImageView, null);
        } else {
            holder.iconImageView.setImageDrawable(placeholderDrawable);
        }

        // A null follow state is shown as not followed.
        if(group.getFollowed() != null && group.getFollowed()) {
            holder.buttonTextView.setText(followingText);
            CommonUtils.setTextColorRes(context, R.color.green, holder.buttonTextView);
            holder.buttonImageView.setImageResource(R.drawable.following_icon);
            holder.buttonLayout.setBackgroundResource(R.drawable.button_green_border_green);
        } else {
            holder.buttonTextView.setText(followText);
            CommonUtils.setTextColorRes(context, R.color.green, holder.buttonTextView);
            holder.buttonImageView.setImageResource(R.drawable.follow_icon);
            holder.buttonLayout.setBackgroundResource(R.drawable.button_transparent_border_green);
        }
    }

    /**
     *
     * Holder for every group item view
     */
    public class GroupViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {

        /**
         * Set at bind time. Until then onClick ignores taps.
         */
        public EHFeedGroup group;
        public ViewGroup itemLayout;
        public TextView nameTextView;
        public ImageView iconImageView;
        public ViewGroup buttonClickArea;
        public ViewGroup buttonLayout;
        public TextView buttonTextView;
        public ImageView buttonImageView;

        public GroupViewHolder(View view) {
            super(view);

            this.itemLayout = (ViewGroup) view.findViewById(R.id.groupItemLayout);
            this.nameTextView = (TextView) view.findViewById(R.id.groupNameTextView);
            this.iconImageView = (ImageView) view.findViewById(R.id.groupIconImageView);
            this.buttonClickArea = (ViewGroup) view.findViewById(R.id.buttonClickAreaLayout);
            this.buttonLayout = (ViewGroup) view.findViewById(R.id.buttonLayout);
            this.buttonTextView = (TextView) view.findViewById(R.id.buttonTextView);
            this.buttonImageView = (ImageView)view.findViewById(R.id.buttonImageView);

            // The button area and the whole row share one listener, and onClick tells them apart
            // by view ID.
            this.buttonClickArea.setOnClickListener(this);
            this.itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The keyboard is hidden before the null checks, so any tap dismisses it.
            ShareUtils.hideKeyboardForView(view.getContext(), view);
            if(group == null || listener == null) { return; }

            switch (view.getId()) {
                case R.id.buttonClickAreaLayout:

                    // The listener must be a SearchFragmentListener. Any other GroupsListener
                    // makes this cast throw ClassCastException.
                    SearchPresenter controller = ((SearchFragmentListener)listener).fragment.presenter;
                    // Taps do nothing while no view is attached.
                    if (!controller.isViewAttached()) return;

                    // Like the binding code, a null follow state is treated as not followed.
                    if (Boolean.TRUE.equals(group.getFollowed())) {
                        controller.view.showGroupDetail(group);
                    } else {
                        // Interaction is disabled before the request is sent, and nothing in this
                        // method turns it back on.
                        controller.view.setRefreshing(false);
                        Long groupIdLong = group.getId();

                        ApiRequests api = EasyhuntApp.apiRequests;
                        SearchFollowCallback parent = new SearchFollowCallback(controller, groupIdLong);
                        GroupFollowCallback callback = new GroupFollowCallback(api, groupIdLong, parent);
                        api.api.followGroup(groupIdLong, callback);
                    }
                    break;
                case R.id.groupItemLayout:
                    ((SearchFragmentListener)listener).fragment.presenter.eventBus.post(new FeedGroupCarrier(group));
                    break;
            }
        }

    }
}
