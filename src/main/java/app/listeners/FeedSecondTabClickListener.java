/*
 * Tab click handler that closes the post-types menu and jumps the feed pager straight to the page
 * at index 2.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.FeedActivity;

public class FeedSecondTabClickListener implements View.OnClickListener {

    public final FeedActivity activity;

    public FeedSecondTabClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.hidePostTypesMenu(activity);
        // false skips the smooth-scroll animation, so the page switches at once.
        activity.mViewPager.setCurrentItem(2, false);
    }
}
