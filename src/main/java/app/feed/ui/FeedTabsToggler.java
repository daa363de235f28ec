/*
 * Hides the activity's feed tabs and their badge row while the soft keyboard is shown, and shows
 * both again when it hides. The fragment argument is not kept.
 */
package app.feed.ui;

import android.view.View;

import com.application.hunting.activities.FeedActivity;
import com.application.hunting.feed.FeedFragment;

import app.image.util.KeyboardDetector;

public class FeedTabsToggler implements KeyboardDetector.KeyboardListener {

    public final FeedActivity activity;

    public FeedTabsToggler(final FeedFragment fragment, final FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        // GONE rather than INVISIBLE, so the hidden views give up their layout space while the
        // keyboard is up.
        activity.feedActivityTabs.setVisibility(View.GONE);
        activity.feedActivityTabBadges.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        activity.feedActivityTabs.setVisibility(View.VISIBLE);
        activity.feedActivityTabBadges.setVisibility(View.VISIBLE);
    }

}
