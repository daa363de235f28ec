/*
 * Drives a multi-view-type feed list by flattening feed entries into IndexPath rows that map each
 * adapter position to a view type, an entry and a binder position. rebuildIndexPaths builds that
 * list from entries, feedUser and the presenter's header setting, and every position lookup reads
 * it, so it must be rebuilt before notifyDataSetChanged. setup must run first, because it stores
 * the recycler view and presenter that later methods dereference and registers the per-type
 * binders. resetEntries switches between the full list and an empty one, while updateEmptyState
 * and setHeaderHeight adjust the empty view and list height to match.
 */
package com.application.hunting.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.feed.ui.FeedView;
import app.feed.profile.UserProfileView;
import app.translation.ui.TranslationManager;
import app.feed.ui2.CommentFooterAdapter;
import app.feed.ui2.FeedCommentAdapter;
import app.feed.ui2.FeedEntryAdapter;
import app.feed.ui2.FeedHeaderAdapter;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.model.feed.FeedEntry;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class FeedAdapter extends UltimateDifferentViewTypeAdapter implements StickyRecyclerHeadersTouchListener.OnHeaderClickListener {

    /**
     * Pixel size read once in the constructor, also used to scale the circular fallback avatar.
     */
    public final int profileImageSize;
    /**
     * Comments beyond this count are dropped from the oldest end unless the entry shows all
     * comments.
     */
    public final int maxCommentsToShow;

    @javax.inject.Inject
    public Context context;

    public final Drawable avatarDrawable;

    /**
     * Full loaded list; entries points at this same list while showingEntries is true.
     */
    public List<FeedEntry> allEntries = new ArrayList<>();
    public List<FeedEntry> entries = new ArrayList<>();
    public EHFeedUser feedUser;

    public UltimateRecyclerView recyclerView;
    public FeedView presenter;
    /**
     * Height given to the list when entries are hidden, and the cap for the empty view's top
     * padding.
     */
    public int fixedHeight = 0;
    public Boolean loading = null;
    public boolean showingEntries = true;
    public boolean emptyStateEnabled = false;
    public List<IndexPath> indexPaths = new ArrayList<>();

    /**
     * Reads resources through the injected context, so the app component must be ready before
     * construction.
     */
    public FeedAdapter() {
        // Dependencies are taken from the application component by hand.
        AppComponent component = EasyhuntApp.getAppComponent();
        context = component.contextProvider.get();
        TranslationManager translationManager = component.translationManagerProvider.get();

        profileImageSize = context.getResources().getDimensionPixelSize(R.dimen.feed_entry_header_profile_image_size);
        avatarDrawable = AppUtils.createCircularDrawable(
                AppUtils.drawableToBitmap(AppUtils.getDrawable(context, R.drawable.avatar_icon), profileImageSize, profileImageSize));
        maxCommentsToShow = context.getResources().getInteger(R.integer.feed_comment_max_count_to_show);
    }

    /**
     * Layout: an optional profile row, then per entry an optional header, the body, the shown
     * comments and a footer. Example with maxCommentsToShow 3 and five comments, not all shown:
     * startIndex is 2, comment 4 is always added as the last, and comments 2 and 3 only if created
     * is at or after the cutoff. presenter must already be set by setup.
     */
    public void rebuildIndexPaths() {
        if (indexPaths == null) {
            indexPaths = new ArrayList<>();
        } else {
            indexPaths.clear();
        }

        if (hasFeedUser()) {
            indexPaths.add(new IndexPath(-2, -2, 0));
        }

        if (!entries.isEmpty()) {
            // One month before now, in whole seconds since the epoch.
            long cutoff = (long) (DateTime.now().minusMonths(1).getMillis() / 1000);
            int commentPosition = 0;
            for (int currentIndex = 0; currentIndex < entries.size(); ++currentIndex) {
                if (!presenter.hideEntryHeaders())
                    indexPaths.add(new IndexPath(currentIndex, -3, currentIndex));
                indexPaths.add(new IndexPath(currentIndex, 0, currentIndex));
                FeedEntry entry = entries.get(currentIndex);
                int startIndex = 0;

                if (entry.comments.size() > maxCommentsToShow && !entry.showAllComments) {
                    startIndex = entry.comments.size() - maxCommentsToShow;
                }
                // Reset so the count reflects only the rows added in this pass.
                entry.shownCommentsCount = 0;
                for (int commentIndex = startIndex; commentIndex < entry.comments.size(); ++commentIndex) {
                    if (entry.showAllComments ||
                            commentIndex == entry.comments.size() - 1 ||
                            entry.comments.get(commentIndex).created >= cutoff) {
                        // Row is commentIndex + 1 so row 0 stays the body; binderPosition counts
                        // comment rows across all entries from 0.
                        indexPaths.add(new IndexPath(currentIndex, commentIndex + 1, commentPosition++));
                        ++entry.shownCommentsCount;
                    }
                }
                indexPaths.add(new IndexPath(currentIndex, -1, currentIndex));
            }
        }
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return null;
    }

    /**
     * Subtracts the fixed rows per section (body and footer, plus header when shown) and the
     * profile row, leaving the number of comment rows. Example: two entries with headers, four
     * comment rows and a feed user give 11 - 6 - 1 = 4.
     */
    public int getEntryCount() {
        return indexPaths.size() - getSectionCount() * (presenter.hideEntryHeaders() ? 2 : 3) - (feedUser == null ? 0 : 1);
    }

    /**
     * Returns null for the profile row (section -2) and for positions past the list.
     */
    public FeedEntry getEntry(int globalPosition) {
        if (globalPosition >= indexPaths.size() || indexPaths.get(globalPosition).section == -2) {
            return null;
        }
        return entries.get(indexPaths.get(globalPosition).section);
    }

    /**
     * The profile row's section -2 never raises the maximum, so a list holding only that row
     * yields -1 + 1 = 0; an empty list returns 0 directly.
     */
    public int getSectionCount() {
        int max = -1;
        for (IndexPath path : indexPaths) {
            if (max < path.section) {
                max = path.section;
            }
        }
        return indexPaths.isEmpty() ? 0 : (max + 1);
    }

    public boolean hasFeedUser() {
        return feedUser != null;
    }

    /**
     * Wraps content while entries are shown, otherwise fixes the list to the header height.
     */
    public void updateListHeight() {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = showingEntries ? ViewGroup.LayoutParams.WRAP_CONTENT : fixedHeight;
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds only when an entry with this id is present, and then re-lays out the whole list.
     */
    public void refreshEntry(long entryId) {
        int index = -1;
        for (FeedEntry entry : entries) {
            if (entry.id == entryId) {
                index = entries.indexOf(entry);
                break;
            }
        }
        if (index >= 0) {
            rebuildIndexPaths();
            notifyDataSetChanged();
        }
    }

    /**
     * Both steps are posted to run later on the view's message queue rather than inline. Example:
     * fixedHeight 900, screen 1920 and empty content 1200 give a top padding of min(900, 720) =
     * 720, keeping the empty content on screen.
     */
    public void setHeaderHeight(int height) {
        fixedHeight = height;
        recyclerView.post(this::updateListHeight);
        recyclerView.post(() -> {
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int emptyContentHeight = ((ViewGroup) recyclerView.getEmptyView()).getChildAt(0).getHeight();
            int headerHeight = Math.min(fixedHeight, screenHeight - emptyContentHeight);
            View emptyView = recyclerView.getEmptyView();
            emptyView.setPadding(emptyView.getPaddingLeft(), headerHeight, emptyView.getPaddingRight(), 0);
        });
    }

    public final void resetEntries() {
        // Assigns the same list object, so later changes to allEntries show through; hidden
        // entries leave only the profile row.
        entries = showingEntries ? allEntries : new ArrayList<>();
        // Index paths are rebuilt before notifying so the adapter reads the new layout.
        rebuildIndexPaths();
        notifyDataSetChanged();
        updateEmptyState();
    }

    public void updateEmptyState() {
        // The empty view shows only when entries are shown, the empty state is enabled, there are
        // no entries and the presenter is not a private user profile.
        if (!showingEntries || !emptyStateEnabled || (entries != null ? entries.size() : 0) > 0 || (presenter instanceof UserProfileView && ((UserProfileView) presenter).isPrivate())) {
            recyclerView.hideEmptyView();
        } else {
            recyclerView.showEmptyView();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Relies on setup having registered a FeedHeaderAdapter for HEADER.
        return ((FeedHeaderAdapter) getDataBinder(ViewType.HEADER)).newViewHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedHeaderAdapter.HeaderViewHolder) {
            ((FeedHeaderAdapter) getDataBinder(ViewType.HEADER)).bindViewHolder(
                    (FeedHeaderAdapter.HeaderViewHolder) holder, position);
        }
    }

    @Override
    public long getItemId(int position) {
        FeedEntry entry = getEntry(position);
        return entry != null ? entry.id : -1;
    }

    @Override
    public long generateHeaderId(int position) {
        // All rows of one entry share its id, so header grouping follows entries; the profile row
        // and out-of-range positions give -1.
        FeedEntry entry = getEntry(position);
        return entry != null ? entry.id : -1;
    }

    @Override
    public int getAdapterItemCount() {
        return super.getItemCount();
    }

    @Override
    public ViewType getEnumFromPosition(int position) {
        // Positions beyond the index paths map to UNKNOWN, whose binder inflates an empty layout.
        return position < indexPaths.size() ? ViewType.forIndexPath(indexPaths.get(position)) : ViewType.UNKNOWN;
    }

    @Override
    public ViewType getEnumFromOrdinal(int ordinal) {
        // Depends on the declaration order of ViewType; reordering its constants changes which
        // binder an ordinal selects.
        return ViewType.values()[ordinal];
    }

    @Override
    public int getBinderPosition(int position) {
        // Comment rows give their running comment index, other rows the entry index, and the
        // profile row 0.
        return indexPaths.get(position).binderPosition;
    }

    @Override
    public void onHeaderClick(View header, int position, long headerId) {
    }

    /**
     * Must run before any rebuild or bind, since those read presenter and recyclerView;
     * PROFILE_HEADER gets a binder only when headerAdapter is non-null.
     */
    public void setup(UltimateRecyclerView recyclerView, FeedView feed, DataBinder headerAdapter) {
        if (recyclerView == null || feed == null) {
            throw new IllegalArgumentException("Arguments 'recyclerView' and 'presenter' cannot be null");
        }
        this.recyclerView = recyclerView;
        this.presenter = feed;
        putBinder(ViewType.HEADER, new FeedHeaderAdapter(this, presenter));
        putBinder(ViewType.BODY, new FeedEntryAdapter(this, presenter));
        putBinder(ViewType.COMMENT, new FeedCommentAdapter(this, presenter));
        putBinder(ViewType.FOOTER, new CommentFooterAdapter(this, presenter));
        // Placeholder binder for UNKNOWN positions: reports no items and binds nothing to its
        // empty view.
        putBinder(ViewType.UNKNOWN, new DataBinder(this) {
            @Override
            public int getItemCount() {
                return 0;
            }

            @Override
            public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
                return new UltimateRecyclerviewViewHolder<>(view);
            }

            @Override
            public void bindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
            }
        });

        if (headerAdapter != null) {
            putBinder(ViewType.PROFILE_HEADER, headerAdapter);
        }
    }

    /**
     * Section is the entry index, or -2 for the profile row; row encodes the view type as in
     * forIndexPath.
     */
    public static class IndexPath {
        public int section;
        public int row;
        public int binderPosition;

        public IndexPath(int section, int row, int binderPosition) {
            this.section = section;
            this.row = row;
            this.binderPosition = binderPosition;
        }

        @Override
        public String toString() {
            return "IndexPath{" +
                    "section=" + section +
                    ", row=" + row +
                    ", binderPosition=" + binderPosition +
                    '}';
        }
    }


    public enum ViewType {
        PROFILE_HEADER, HEADER, BODY, COMMENT, FOOTER, UNKNOWN;

        // Row -3 is the entry header, -2 the profile header, -1 the footer, 0 the body; higher rows are comments.
        public static ViewType forIndexPath(IndexPath indexPath) {
            switch (indexPath.row) {
                case -3:
                    return HEADER;
                case -2:
                    return PROFILE_HEADER;
                case -1:
                    return FOOTER;
                case 0:
                    return BODY;
                default:
                    return COMMENT;
            }
        }
    }
}
