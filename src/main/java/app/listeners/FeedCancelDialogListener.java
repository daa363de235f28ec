/*
 * Dialog button handler that cancels its dialog on any button press and ignores the button index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.activities.FeedActivity;

public class FeedCancelDialogListener implements DialogInterface.OnClickListener{

    public final FeedActivity activity;

    public FeedCancelDialogListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling also fires any OnCancelListener registered on the dialog before the dialog is
        // dismissed.
        dialog.cancel();
    }
}
