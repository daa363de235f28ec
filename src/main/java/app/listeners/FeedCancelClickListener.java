/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button index
 * arrives.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.activities.FeedActivity;

public class FeedCancelClickListener implements DialogInterface.OnClickListener{

    public final FeedActivity activity;

    public FeedCancelClickListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss(), so the dialog's cancel listener, if one is set, also
        // runs before it closes.
        dialog.cancel();
    }
}
