/*
 * Forwards the list's load-more signal to the fragment's feed presenter. The position and count
 * arguments are ignored, so paging state must live in the presenter.
 */
package app.feed.ui;

import com.application.hunting.feed.FeedFragment;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class FeedLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    public final FeedFragment fragment;

    public FeedLoadMoreListener(final FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(final int lastVisibleItemPosition, final int currentItemsCount) {
        fragment.feedPresenter.loadMore();
    }

}
