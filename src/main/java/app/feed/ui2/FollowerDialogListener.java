/*
 * Posts a FeedUserSlot event for one follower on the app event bus when a dialog button is
 * pressed.
 */
package app.feed.ui2;

import android.content.DialogInterface;

import app.feed.FeedUserSlot;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.fragments.feed.FollowersFragment;

public class FollowerDialogListener implements DialogInterface.OnClickListener {

    public final EHFeedUser user;

    public FollowerDialogListener(FollowersFragment fragment, EHFeedUser user) {
        this.user = user;
    }

    /**
     * The same event is posted whatever button index arrives in which.
     */
    public void onClick(DialogInterface dialog, int which) {
        EasyhuntApp.eventBus.post(new FeedUserSlot(user));
    }
}
