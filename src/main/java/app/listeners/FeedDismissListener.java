/*
 * Runs when a feed dialog goes away and asks ShareUtils to hide the soft keyboard for the feed
 * activity after a delay.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.activities.FeedActivity;

import app.image.util.ShareUtils;

public class FeedDismissListener implements DialogInterface.OnDismissListener {

    public final FeedActivity activity;

    public FeedDismissListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires for every dismissal, by button, back press or cancel, since cancelling also ends
        // in a dismiss.
        ShareUtils.hideKeyboardDelayed(activity);
    }
}
