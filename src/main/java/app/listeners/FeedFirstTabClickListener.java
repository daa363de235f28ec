/*
 * Tab click handler that closes the post-types menu and jumps the feed pager to its first page.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.FeedActivity;

public class FeedFirstTabClickListener implements View.OnClickListener {

    public final FeedActivity activity;

    public FeedFirstTabClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.hidePostTypesMenu(activity);
        // false turns off the smooth-scroll animation, so the page switches at once.
        activity.mViewPager.setCurrentItem(0, false);
    }
}
