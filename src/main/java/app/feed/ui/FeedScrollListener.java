/*
 * Watches the feed's nested scroll view. Once the view can no longer scroll down, it refreshes the
 * images fragment's presenter, but only while the first declared stream is selected.
 */
package app.feed.ui;

import androidx.core.widget.NestedScrollView;

import com.application.hunting.feed.FeedFragment;

public class FeedScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final FeedFragment fragment;

    public FeedScrollListener(final FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        // canScrollVertically(1) is false at the bottom, so every scroll change reported there
        // triggers another refresh, not just the first one.
        if (!fragment.feedScrollView.canScrollVertically(1) && (fragment.feedStream.ordinal() == 0)) {
            fragment.imagesFragment.presenter.refresh();
        }
    }

}
