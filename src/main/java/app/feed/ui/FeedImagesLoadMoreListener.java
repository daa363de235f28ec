/*
 * Fulfils the load-more listener contract for the images fragment. loadMore does nothing, and the
 * fragment argument is not kept.
 */
package app.feed.ui;

import com.application.hunting.feed.FeedImagesFragment;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class FeedImagesLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    public FeedImagesLoadMoreListener(final FeedImagesFragment fragment) {}

    @Override
    public void loadMore(final int lastVisibleItemPosition, final int currentItemsCount) {
    }

}
