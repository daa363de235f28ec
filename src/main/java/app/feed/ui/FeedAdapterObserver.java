/*
 * Keeps sticky list headers in step with the adapter. Whenever the adapter reports a full data
 * change, the header decoration is told to invalidate its cached headers, so stale headers are not
 * drawn.
 */
package app.feed.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.feed.FeedFragment;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class FeedAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final StickyRecyclerHeadersDecoration listener;

    public FeedAdapterObserver(final FeedFragment fragment, final StickyRecyclerHeadersDecoration listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged() {
        listener.invalidateHeaders();
    }
}
