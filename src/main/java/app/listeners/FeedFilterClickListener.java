/*
 * Click handler for a post-type option: it closes the post-types menu, then opens the post screen
 * with the value 997.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.FeedActivity;

public class FeedFilterClickListener implements View.OnClickListener {

    public final FeedActivity activity;

    public FeedFilterClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.hidePostTypesMenu(activity);
        // The three filter listeners differ only in the value passed here.
        FeedActivity.startPostFeedActivity(activity, 997);
    }
}
