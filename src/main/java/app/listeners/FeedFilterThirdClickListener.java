/*
 * Click handler for the third post-type option: it closes the post-types menu, then opens the post
 * screen with 999.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.FeedActivity;

public class FeedFilterThirdClickListener implements View.OnClickListener {

    public final FeedActivity activity;

    public FeedFilterThirdClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedActivity.hidePostTypesMenu(activity);
        // The menu is closed before the new activity starts, the same order as the other filter
        // options.
        FeedActivity.startPostFeedActivity(activity, 999);
    }
}
