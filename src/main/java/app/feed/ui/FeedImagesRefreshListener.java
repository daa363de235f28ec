/*
 * Turns a swipe-to-refresh gesture on the images screen into a call to loadData. The fragment's
 * presenter is read at refresh time, so it must be set by then.
 */
package app.feed.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.hunting.feed.FeedImagesFragment;

public class FeedImagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FeedImagesFragment fragment;

    public FeedImagesRefreshListener(final FeedImagesFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadData();
    }

}
