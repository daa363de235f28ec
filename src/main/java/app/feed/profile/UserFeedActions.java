package app.feed.profile;

import app.feed.ui.FeedScreen;

/**
 * Refresh, empty-state and content-visibility actions for a user feed screen.
 */
public interface UserFeedActions extends FeedScreen {

    void stopRefreshing();

    void showEmptyState();

    void hideEmptyState();

    void showContent();

    void hideContent();

    void showFollowers();

    void onRefreshComplete();

    void refreshFeed();

    void startRefresh();
}
