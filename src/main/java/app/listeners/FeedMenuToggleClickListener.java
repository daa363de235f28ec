/*
 * Toggles the post-types menu: it shows the menu when it is gone and hides it with an animation
 * otherwise.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.FeedActivity;

public class FeedMenuToggleClickListener implements View.OnClickListener {

    public final FeedActivity activity;

    public FeedMenuToggleClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as closed; a VISIBLE or INVISIBLE menu takes the animated hide path.
        if (activity.selectPostTypesMenu.getVisibility() == View.GONE) {
            activity.showPostTypesMenu();
        } else {
            activity.hidePostTypesMenuAnimated();
        }
    }
}
