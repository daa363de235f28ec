/*
 * Dialog button handler that dismisses the dialog when any of its buttons is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.activities.FeedActivity;

public class FeedDismissClickListener implements DialogInterface.OnClickListener{

    public final FeedActivity activity;

    public FeedDismissClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss() closes the dialog without firing its cancel listener, unlike the cancel-based
        // handlers beside it.
        dialog.dismiss();
    }
}
