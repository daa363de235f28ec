/*
 * Shows one hunting report in a RecyclerView as one of four tabs: awards, people and dogs, five
 * report detail rows, or comments. The current tab drives every adapter callback: it sets the row
 * count, the view type, which holder is inflated and how the holder is bound. Rows for the USERS
 * tab come from userItems, which setTab rebuilds. Rows for COMMENTS come from the comments list
 * and the feedEntry field, and both of these are assigned from outside. Comment holders reach the
 * presenter through small listener objects created when they are inflated.
 */
package app.hunting.report.holder;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportDog;
import com.application.hunting.dao.EHHuntingReportMember;
import com.application.hunting.network.model.feed.FeedEntry;
import com.application.hunting.team.reports.HuntingReportInfoPresenter;
import com.application.hunting.team.reports.ReportInfoTabMenuHelper.ReportInfoTabBarEnum;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;
import com.squareup.picasso.Picasso;

import app.mvp.MvpPresenterBase;
import app.di.AppComponent;
import app.core.AppPreferences;
import app.feed2.FeedPost;
import app.hunting.payload.UserProfile;
import app.time.ElapsedTimeFormatter;
import app.translation.ui.TranslationManager;
import app.util.CommonUtils;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts on AWARDS; change it through setTab rather than directly, so the USERS rows are
     * rebuilt and the list is refreshed.
     */
    public ReportInfoTabBarEnum tab = ReportInfoTabBarEnum.AWARDS;
    public EHHuntingReport report = null;
    public FeedEntry feedEntry = null;
    public TranslationManager strings;
    public HuntingReportHelper reportHelper;
    public HuntingReportInfoPresenter presenter = null;

    /**
     * Rows of the COMMENTS tab; a row with position 1 carries a FeedPost and gets a comment
     * holder, and any other position gets the comment input holder.
     */
    public List<ValuePosition> comments = null;
    /**
     * Rows of the USERS tab in display order, built by setTab: position 0 marks a translated title
     * string, 3 a member and 2 a dog.
     */
    public List<ValuePosition> userItems = null;

    public ReportInfoAdapter(EHHuntingReport report, HuntingReportInfoPresenter presenter){
        super();
        this.strings = TranslationManager.getInstance();
        this.reportHelper = HuntingReportHelper.getInstance();
        ((AppComponent) EasyhuntApp.getAppComponent()).inject(this);
        this.presenter = presenter;
        this.report = report;
    }

    @Override
    public int getItemCount() {
        // With no report there is nothing to show on any tab, so the count is zero before the tab
        // is even looked at.
        if (this.report == null){
            return 0;
        }
        switch (this.tab){
            case AWARDS :
                return this.report.getShootingObservations() != null ? this.report.getShootingObservations().size() : 0;
            case USERS : {
                // Hunters and dogs plus one title row for each group; this has to match the size
                // of userItems, e.g. 3 hunters and 1 dog give 6 rows.
                return (this.report.getHunters() != null ? this.report.getHunters().size() : 0 ) +
                        (this.report.getDogs() != null ? this.report.getDogs().size() : 0) + 2;  //two titles
            }
            case WEATHER : {
                // fixed number of report detail rows
                return 5;
            }
            // Unlike the other tabs, this count does not depend on the report, only on the
            // comments list.
            case COMMENTS: return this.comments != null ? this.comments.size() : 0;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.tab == ReportInfoTabBarEnum.COMMENTS && comments != null) {
            // Each row carries its own view type in its position field, so comments and the input,
            // or titles, members and dogs, can share one list.
            return comments.get(position).position;
        } else if (this.tab == ReportInfoTabBarEnum.USERS && userItems != null) {
            return userItems.get(position).position;
        }
        // AWARDS and WEATHER rows each get their own type, so recycled holders never cross tabs;
        // onCreateViewHolder picks their holder by tab.
        return this.tab == ReportInfoTabBarEnum.WEATHER ? -2 : -1;
    }



    /**
     * Left and right text for one row of the WEATHER tab.
     */
    public class TextPairHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;

        public TextPairHolder(View itemView){
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.text_view_1);
            this.subtitleView = (TextView) itemView.findViewById(R.id.text_view_2);
        }
    }


    public class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView headerText;
        public View delimiterView;

        /**
         * Shows a member or dog name in bold; displayDelimiter switches the delimiter view between
         * visible and invisible, and this adapter always passes true.
         */
        public HeaderHolder(View itemView, Boolean displayDelimiter){
            super(itemView);
            this.delimiterView = itemView.findViewById(R.id.delimiter_view);
            this.headerText = itemView.findViewById(R.id.text_view_1);
            this.headerText.setTypeface(Typeface.DEFAULT_BOLD);
            this.delimiterView.setVisibility(displayDelimiter ? View.VISIBLE : View.INVISIBLE);
        }
    }



    public class HighlightedTextHolder extends RecyclerView.ViewHolder {

        public ViewGroup highlightLayout;
        public TextView highlightText;

        /**
         * Title row of the USERS tab, drawn as white text on the app's orange colour so it stands
         * out from member and dog rows.
         */
        public HighlightedTextHolder(View itemView){
            super(itemView);
            this.highlightLayout = itemView.findViewById(R.id.item_text_root_layout);
            this.highlightLayout.setBackgroundColor(EasyhuntApp.instance.getResources().getColor(R.color.eh_map_orange));
            this.highlightText = itemView.findViewById(R.id.text_view_1);
            CommonUtils.setTextColorRes(EasyhuntApp.instance, R.color.white, highlightText);
        }

    }


    /**
     * Switches the shown tab and, for USERS, rebuilds userItems from the report's hunters and
     * dogs, so a report must be set first. Example: hunters A and B with dog C give the rows
     * title(0), A(3), B(3), title(0), C(2).
     */
    public void setTab(ReportInfoTabBarEnum tab){
        this.tab = tab;

        if (this.tab == ReportInfoTabBarEnum.USERS){
            this.userItems = new ArrayList<>();
            this.userItems.add(new ValuePosition(this.strings.getTranslatedString(R.string.members), 0));
            // Members follow the members title and dogs follow the dogs title, which gives the
            // same length that getItemCount computes.
            for (EHHuntingReportMember hunter : this.report.getHunters()){
                userItems.add(new ValuePosition(hunter, 3));
            }
            userItems.add(new ValuePosition(this.strings.getTranslatedString(R.string.text_dogs), 0));
            for (EHHuntingReportDog dog : this.report.getDogs()){
                userItems.add(new ValuePosition(dog, 2));
            }

        }




        // Other tabs are refreshed right away; for COMMENTS no refresh happens here, so comment
        // rows appear only after something else notifies this adapter.
        if (this.tab != ReportInfoTabBarEnum.COMMENTS){
            this.notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The tab is checked before viewType, since AWARDS and WEATHER each use one holder for
        // every row, while USERS and COMMENTS split by type.
        switch(this.tab){
            case AWARDS : {
                View entryItem = CommonUtils.inflateLayout(parent, R.layout.hunting_award_item, parent, false);
                AwardItemViewHolder holder = new AwardItemViewHolder(entryItem);
                return holder;
            }
            case USERS : {
                // Member and dog rows
                if (viewType == 3 || viewType == 2) {
                    View headerItem = CommonUtils.inflateLayout(parent, R.layout.item_text, parent,
                            false);
                    HeaderHolder holder = new HeaderHolder(headerItem, true);
                    return holder;
                }
                // Highlighted titles
                else {
                    // Any other type in USERS, namely 0, is a title row.
                    View headerItem = CommonUtils.inflateLayout(parent, R.layout.item_text, parent,
                            false);
                    HighlightedTextHolder holder = new HighlightedTextHolder(headerItem);
                    return holder;
                }
            }
            case WEATHER : {
                View headerItem = CommonUtils.inflateLayout(parent, R.layout.item_with_text_in_corners, parent, false);
                TextPairHolder holder = new TextPairHolder(headerItem);
                return holder;
            }

            case COMMENTS: {

                if (viewType == 1) {
                    View feedItem = CommonUtils.inflateLayout(parent, R.layout.feed_entry_comment, parent, false);
                    // The listener reads the presenter field each time it is asked instead of
                    // capturing its value, so a presenter assigned later is still the one
                    // returned.
                    FeedCommentViewHolder commentHolder = new FeedCommentViewHolder(feedItem, new FeedCommentViewHolder.FeedCommentListener() {
                        @Override
                        public MvpPresenterBase getPresenter() {
                            return presenter;
                        }
                    });
                    return commentHolder;
                } else {
                    View commentInput = CommonUtils.inflateLayout(parent, R.layout.feed_entry_footer, parent, false);
                    CommentInputViewHolder commentInputHolder =
                            new CommentInputViewHolder(commentInput, new CommentInputViewHolder.CommentInputListener() {
                                @Override
                                public HuntingReportInfoPresenter getPresenter() {
                                    return presenter;
                                }
                            });
                    return commentInputHolder;
                }
            }

            default : return null;
        }
    }


    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Binding dispatches on the holder class; the header and comment branches also require the
        // matching tab, so a holder of that class bound under another tab is left unchanged.
        if (holder instanceof AwardItemViewHolder){
            AwardItemViewHolder ahHolder = (AwardItemViewHolder) holder;
            this.report.getId();
            // The position indexes the shooting observations directly, one row per observation.
            ahHolder.bind(this.report.getShootingObservations().get(position), false, null);
        }
        else if (holder instanceof HeaderHolder){
            if (this.tab == ReportInfoTabBarEnum.USERS) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // The row's stored value is cast according to the holder's view type, because
                // member rows and dog rows share this holder class.
                if (holder.getItemViewType() == 3){
                    // its an EHHuntingReportMember
                    String memberName = ((EHHuntingReportMember) this.userItems.get(position).value).getFullName();
                    headerHolder.headerText.setText(memberName);
                }
                else if(holder.getItemViewType() == 2){
                    // its an EHHuntingReportDog
                    String dogName = ((EHHuntingReportDog) this.userItems.get(position).value).getName();
                    headerHolder.headerText.setText(dogName);
                }
            }
        }
        else if (holder instanceof HighlightedTextHolder){
            HighlightedTextHolder highlightedTextHolder = (HighlightedTextHolder) holder;
            // Only USERS title rows use this holder, so the value is the translated title string.
            String value = (String) this.userItems.get(position).value;
            highlightedTextHolder.highlightText.setText(value);
        }
        else if (holder instanceof TextPairHolder){
            TextPairHolder textPairHolder = (TextPairHolder) holder;
            // The helper maps each of the five positions to a label and a value for the report;
            // the first goes on the left, the second on the right.
            Pair<String, String> rowPair = this.reportHelper.getReportRow(position, this.report);
            String leftText = rowPair.first;
            String rightText = rowPair.second;
            textPairHolder.titleView.setText(leftText);
            textPairHolder.subtitleView.setText(rightText);
        }

        else if (holder instanceof FeedCommentViewHolder && this.tab == ReportInfoTabBarEnum.COMMENTS) {

            FeedCommentViewHolder feedHolder = (FeedCommentViewHolder) holder;
            // The row's value is a FeedPost, and the surrounding entry is read from feedEntry,
            // which must be set before comments are bound because its creator is read below.
            FeedPost feedComment = (FeedPost) this.comments.get(position).value;
            FeedEntry entry = this.feedEntry;

            feedHolder.commentId = feedComment.id;
            feedHolder.commentText = feedComment.text;
            feedHolder.feedId = feedComment.feedId;
            // A comment is owned when its creator is the stored feed profile, and editable when
            // that profile created the feed entry the comments belong to.
            feedHolder.owned = feedComment.creator.getId().longValue() == AppPreferences.getFeedProfileId();
            feedHolder.editable = entry.creator.getId().longValue() == AppPreferences.getFeedProfileId();

            // The default avatar is set first so a recycled holder never keeps the previous
            // commenter's picture; when the creator has an image, Picasso loads it as a
            // centre-cropped square of the dimension size into a target for this holder.
            feedHolder.profileImage.setImageResource(R.drawable.avatar_icon);

            int avatarSize = EasyhuntApp.instance.getResources().getDimensionPixelSize(R.dimen.feed_entry_comment_profile_image_size);

            if (feedComment.creator.hasProfileImage()) {
                String profileImageUrl = feedComment.creator.getProfileImageUrl();
                RequestCreator request = Picasso.get().load(profileImageUrl);
                request.resize(avatarSize, avatarSize);
                request.centerCrop();
                request.into(new FeedCommentAvatarTarget(feedHolder));
            }

            // The click handler captures this row's FeedPost, and it is replaced on every bind.
            feedHolder.profileImage.setOnClickListener(v -> FeedCommentViewHolder.openUserProfile(feedComment, v));
            feedHolder.nameView.setText(feedComment.creator.fullName());
            feedHolder.timeView.setText(ElapsedTimeFormatter.getInstance().formatElapsed(feedComment.created));
            feedHolder.textView.setText(feedComment.text);

            // The menu is hidden when the user neither wrote the comment nor owns the entry; an
            // entry owner viewing another user's comment gets a delete icon, while the comment's
            // author gets the overflow icon.
            feedHolder.menuButton.setVisibility(feedHolder.editable || feedHolder.owned ? View.VISIBLE : View.GONE);
            feedHolder.menuButton.setImageResource(feedHolder.editable && !feedHolder.owned ? R.drawable.ic_delete_white_24dp : R.drawable.ic_more_vert_white_24dp);
        }



        else if (holder instanceof CommentInputViewHolder && this.tab == ReportInfoTabBarEnum.COMMENTS) {

            CommentInputViewHolder commentHolder = (CommentInputViewHolder) holder;

            // Without a feed entry the id is 0, which later hides the comment button.
            commentHolder.feedId = this.feedEntry != null ? this.feedEntry.id : 0;

            // A cached localized drawable is used first; otherwise the default avatar shows and,
            // only if a logged user with an image filename exists, their picture is loaded over
            // it.
            Drawable drawable = commentHolder.drawableCache.getLocalizedDrawable();
            if (drawable != null) {
                commentHolder.profileImage.setImageDrawable(drawable);
            }
            else {
                commentHolder.profileImage.setImageResource(R.drawable.avatar_icon);

                final UserProfile user = AppPreferences.getLoggedUser();
                if (user != null && !TextUtils.isEmpty(user.imageFilename)) {
                    String profileImageUrl = user.getImageUrl();
                    int avatarSize = EasyhuntApp.instance.getResources().getDimensionPixelSize(R.dimen.feed_entry_comment_profile_image_size);
                    RequestCreator request = Picasso.get().load(profileImageUrl);
                    request.resize(avatarSize, avatarSize);
                    request.centerCrop();
                    request.into(new CommentAvatarTarget(commentHolder, profileImageUrl));
                }
            }

            // Draft text is kept per feed id, so a saved draft reappears after rebinding, and an
            // unknown id clears any text left over from a previous bind.
            if (commentHolder.cache.containsKey(commentHolder.feedId)) {
                commentHolder.commentEdit.setText(commentHolder.cache.get(commentHolder.feedId));
            } else {
                commentHolder.commentEdit.setText("");
            }

            // The button starts enabled only when the restored text is not empty.
            commentHolder.commentButton.setEnabled(commentHolder.commentEdit.length() > 0);
            commentHolder.commentButton.setVisibility(commentHolder.feedId != 0 ? View.VISIBLE : View.GONE);

        }



    }

    /**
     * Ids are just positions, so an item's id changes when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
