/*
 * Close button handler that finishes the post screen, removing it from the task's back stack.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.PostFeedActivity;

public class PostFeedCloseClickListener implements View.OnClickListener {

    public final PostFeedActivity activity;

    public PostFeedCloseClickListener(PostFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
