/*
 * Declares the feed presenter contract, bound to a FeedScreen through BasePresenter. It loads,
 * refreshes and pages entries, and tracks the selected stream and loading state. It exposes entry
 * actions such as updating like counts, editing comments, reporting, hiding, moving, deleting and
 * scrolling. It also offers checks the screen uses for edit rights, liked state, group entries and
 * header visibility.
 */
package app.feed.ui;

import app.mvp.BasePresenter;

import com.application.hunting.feed.FeedStream;
import com.application.hunting.network.model.feed.FeedEntry;

public interface FeedView extends BasePresenter<FeedScreen> {

    void bindEntry(final FeedEntry feedEntry);

    /**
     * Entry ids are primitive long here. selectSession, deleteEntry, hideEntry and moveEntry take a
     * boxed Long, which may be null.
     */
    void selectEntry(final long entryId);

    void openEntry(final FeedEntry entry);

    FeedStream getStream();

    void setStream(final FeedStream stream);

    /**
     * updateLikes and updateCounts take the same arguments: an entry id and a likes count.
     */
    void updateLikes(final long entryId, final long likes);

    void updateCounts(final long entryId, final long likes);

    void clearEntries();

    boolean isLoading();

    void addEntry(final FeedEntry feedEntry);

    void loadMore();

    void selectSession(final Long entryId);

    void refresh();

    void deleteEntry(final Long entryId);

    void removeFromFeed(final FeedEntry feedEntry);

    void updateComment(final long entryId, final long commentId, final String comment);

    boolean canEdit(final FeedEntry entry);

    void showMessage(final long entryId, final String message);

    void reportEntry(final long entryId, final long commentId, final String message);

    void hideEntry(final Long entryId);

    void moveEntry(final Long entryId, final Long passiveEntryId);

    void scrollToEntry(final long entryId);

    void refreshEntry(final long entryId);

    boolean isLiked(final FeedEntry entry);

    boolean isGroupEntry(final FeedEntry entry);

    boolean hideEntryHeaders();
}
