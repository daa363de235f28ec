/*
 * Handles taps on the feed's scroll-to-top control by smooth-scrolling the fragment's inner
 * RecyclerView to its first item. The fragment's recycler view must already be set when the tap
 * arrives, or the click throws.
 */
package app.feed.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.feed.FeedFragment;

import app.hunting.user.FloatingButtonHolder;

public class FeedScrollToTopListener implements View.OnClickListener {

    public final FeedFragment fragment;

    public FeedScrollToTopListener(final FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // smooth-scroll the list back to the first item
        final RecyclerView list = fragment.recyclerView.mRecyclerView;
        list.smoothScrollToPosition(0);
        final FloatingButtonHolder scrollToTopController = fragment.scrollToTopController;
    }

}
