/*
 * Declares what a feed presenter can call on its screen. This covers refreshing and updating the
 * list from a FeedState, showing and dismissing comment and delete dialogs, removing entries and
 * footer items, toggling the loading-more state and selecting a stream.
 */
package app.feed.ui;

import com.application.hunting.feed.FeedStream;

import app.mvp.MvpView;

public interface FeedScreen extends MvpView {

    void refreshAdapter();

    void onFeedRefreshed(final FeedState feedState);

    void onProfileChanged(final FeedState feedState);

    void dismissUpdateCommentDialog();

    void showDeleteCommentDialog(final long entryId, final long commentId);

    void showUpdateCommentDialog(final long entryId, final long commentId, final String comment);

    void removeFeedEntry(final long entryId);

    boolean getUserVisibleHint();

    void removeFooterItem(final long id);

    void setLoadingMore(final boolean isLoadingMore);

    void showDeleteFeedDialog(final long id);

    void onFeedUpdated(final FeedState feedState);

    void selectStream(final FeedStream stream);
}
