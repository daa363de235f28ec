/*
 * Dialog button handler that cancels its dialog on any button press.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.activities.FeedActivity;

public class FeedSecondaryCancelListener implements DialogInterface.OnClickListener{

    public final FeedActivity activity;

    public FeedSecondaryCancelListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling runs the dialog's cancel listener, if set, and then dismisses it.
        dialog.cancel();
    }
}
