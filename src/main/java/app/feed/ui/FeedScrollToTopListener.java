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
        final RecyclerView list = fragment.recyclerView.d_4;
        // Skipped when y_2 is set or n is null, which avoids calling through a null reference.
        if (!list.y_2 && list.n != null) {
            // Target position 0 is the first adapter item.
            list.n.X0(list, list.h0, 0);
        }
        final FloatingButtonHolder scrollToTopController = fragment.scrollToTopController;
    }

}
