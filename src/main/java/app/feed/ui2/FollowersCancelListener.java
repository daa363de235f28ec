/*
 * Cancels the dialog it is attached to when a button is pressed.
 */
package app.feed.ui2;

import android.content.DialogInterface;

import com.application.hunting.fragments.feed.FollowersFragment;

public class FollowersCancelListener implements DialogInterface.OnClickListener {

    public FollowersCancelListener(FollowersFragment fragment) {
    }

    /**
     * cancel closes the dialog and triggers any cancel listener set on it.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
