/*
 * Connects the swipe-to-refresh gesture to the feed presenter, which is read from the fragment on
 * each refresh.
 */
package app.feed.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.hunting.feed.FeedFragment;

public class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FeedFragment fragment;

    public FeedRefreshListener(final FeedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swipe-to-refresh calls the same refresh entry point that FeedView declares.
     */
    @Override
    public void onRefresh() {
        // The fragment's feedPresenter must be set before the first swipe, or this throws
        // NullPointerException.
        fragment.feedPresenter.refresh();
    }

}
