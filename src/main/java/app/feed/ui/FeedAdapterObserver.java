package app.feed.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.feed.FeedFragment;

import d.j.a.l.c_2;

public class FeedAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final c_2 listener;

    public FeedAdapterObserver(final FeedFragment fragment, final c_2 listener) {
        this.listener = listener;
    }

    /**
     * Only full data-set changes reach the listener. Range notifications keep the base class's
     * no-op behaviour.
     */
    @Override
    public void onChanged() {
        listener.i();
    }
}
