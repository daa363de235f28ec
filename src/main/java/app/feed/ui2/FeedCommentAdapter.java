/*
 * Binds one comment row of the feed, showing the author's avatar, name, elapsed time, linkified
 * text and an options button. A flat list position is turned into an entry and a comment through
 * the feed adapter's indexPaths. Ownership flags computed from the feed profile id decide whether
 * the options button shows, which icon it has and what a tap does. Avatars load through Picasso
 * into a ThumbnailTarget kept on the holder, so a recycled holder can cancel its earlier request
 * before starting a new one. The constructor fills the context and TranslationManager fields from
 * the app component's providers.
 */
package app.feed.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.feed.FeedAdapter;
import com.application.hunting.network.model.feed.FeedEntry;
import com.squareup.picasso.Picasso;

import app.core.AppPreferences;
import app.di.AppComponent;
import app.feed.ui.FeedView;
import app.feed2.FeedPost;
import app.time.ElapsedTimeFormatter;
import app.translation.ui.TranslationManager;

public class FeedCommentAdapter extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder {
    /**
     * Side length in pixels used to resize each commenter's avatar.
     */
    public final int profileImageSize;

    public FeedAdapter adapter;

    public FeedView presenter;

    @javax.inject.Inject
    public Context context;

    @javax.inject.Inject
    public TranslationManager helper;


    public FeedCommentAdapter(FeedAdapter adapter, FeedView presenter) {
        super(adapter);
        if (presenter == null) {
            throw new IllegalArgumentException("Argument 'presenter' cannot be null");
        }
        AppComponent appComponent = (AppComponent) EasyhuntApp.getComponent();
        context = appComponent.contextProvider.get();
        helper = appComponent.translationManagerProvider.get();
        profileImageSize = context.getResources().getDimensionPixelSize(R.dimen.feed_entry_comment_profile_image_size);
        this.adapter = adapter;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Row count comes from getEntryCount, and bindViewHolder maps each position through
        // indexPaths.
        return adapter.getEntryCount();
    }

    @Override
    public void bindViewHolder(final com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // indexPaths turns the flat position into a section, which picks the feed entry, and a
        // row. The comment index is the row minus one, so section 2 and row 3 give the comment at
        // index 2 of entry 2.
        FeedAdapter.IndexPath indexPath = adapter.indexPaths.get(position);
        FeedEntry feedEntry = adapter.entries.get(indexPath.section);
        FeedPost comment = feedEntry.comments.get(indexPath.row - 1);
        // This entry is the one from the section lookup above. Only its creator
        // is used, to set isMyEntry.
        FeedEntry entry = feedEntry;

        if (comment != null) {
            viewHolder.commentId = comment.id;
            viewHolder.commentText = comment.text;
            viewHolder.feedId = comment.feedId;
            // Both flags compare creator ids with the stored feed profile id. They stay on the
            // holder so that onClick can read them.
            viewHolder.isMyComment = comment.creator.getId() == AppPreferences.getFeedProfileId();
            viewHolder.isMyEntry = entry.creator.getId() == AppPreferences.getFeedProfileId();

            // A recycled holder may still have a load running for its previous comment. Canceling
            // it and clearing the field keeps that older avatar from landing on this row.
            if (viewHolder.profileTarget != null) {
                Picasso.get().cancelRequest(viewHolder.profileTarget);
                viewHolder.profileTarget = null;
            }
            // The placeholder is set first, so a commenter with no image, or one whose image is
            // still loading, never shows the avatar from an earlier bind.
            viewHolder.profileImage.setImageDrawable(adapter.avatarDrawable);
            if (comment.creator.hasProfileImage()) {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(comment.creator.getProfileImageUrl());
                request.resize(profileImageSize, profileImageSize);
                request.centerCrop();
                viewHolder.profileTarget = new ThumbnailTarget(viewHolder);
                request.into(viewHolder.profileTarget);
            }
            // The lambda captures this bind's comment, so the posted event carries the creator
            // shown in the row.
            viewHolder.profileImage.setOnClickListener(v -> viewHolder.openCreatorProfile(comment, v));
            viewHolder.nameText.setText(comment.creator.fullName());
            viewHolder.timeText.setText(ElapsedTimeFormatter.getInstance().formatElapsed(comment.created));
            viewHolder.bodyText.setText(comment.text);
            // Links are detected in the body after its text is set, which makes them clickable.
            androidx.core.text.util.LinkifyCompat.addLinks(viewHolder.bodyText, 15);
            // The button shows when the user owns the entry or the comment. For example, on the
            // user's own entry a comment by someone else gets the delete icon, while the user's
            // own comment gets the overflow icon.
            viewHolder.moreButton.setVisibility(viewHolder.isMyEntry || viewHolder.isMyComment ? View.VISIBLE : View.GONE);
            boolean showDeleteIcon = viewHolder.isMyEntry && !viewHolder.isMyComment;
            viewHolder.moreButton.setImageResource(showDeleteIcon ? R.drawable.ic_delete_white_24dp : R.drawable.ic_more_vert_white_24dp);
        }
    }

    @Override
    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_entry_comment, parent, false);
        return new CommentViewHolder(view);
    }

    public class CommentViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView timeText;
        public TextView bodyText;
        public ImageButton moreButton;
        public long commentId;
        public String commentText;
        public long feedId;
        public boolean isMyComment;
        public boolean isMyEntry;
        public ImageView profileImage;
        public ThumbnailTarget profileTarget;
        public final FeedCommentAdapter adapter = FeedCommentAdapter.this;

        public CommentViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.feedEntryCommentNameTextView);
            timeText = (TextView) v.findViewById(R.id.feedEntryTimeTextView);
            bodyText = (TextView) v.findViewById(R.id.commentTextTextView);
            moreButton = (ImageButton) v.findViewById(R.id.feedEntryCommentUpdateOrDeleteButton);
            profileImage = (ImageView) v.findViewById(R.id.profileImage);

            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This is the same condition as the delete icon. In that case updateCounts is called
            // with the feed and comment ids directly and no menu is shown.
            if (isMyEntry && !isMyComment) {
                presenter.updateCounts(feedId, commentId);
            } else {
                // The listener receives the ids and the text as values when the menu opens, so a
                // later rebind of this holder does not change what the menu acts on.
                long entryId = feedId;
                long commentId = this.commentId;
                String commentContent = this.commentText;
                Context context = view.getContext();
                PopupMenu popup = new PopupMenu(context, view);
                popup.inflate(R.menu.menu_update_or_delete_feed_comment);
                popup.setOnMenuItemClickListener(new CommentMenuListener(this, entryId, commentId, commentContent));
                // Menu titles are translated before the popup is shown.
                helper.translatePopupMenu(popup);
                popup.show();
            }
        }

        public void openCreatorProfile(FeedPost comment, View view) {
            EasyhuntApp.eventBus.post(new FeedActivity.FeedUserEvent(comment.creator));
        }
    }
}
