/*
 * Turns a tap on the follow-status control into an event on the app-wide event bus. The event type
 * is chosen from the ordinal of the user's following state, and ordinals 1 and 3 post events that
 * carry the user.
 */
package app.feed.ui2;

import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHFeedUser;

import app.hunting.core.events.feed.FeedPendingEvent;
import app.feed.FeedUserLink;
import app.feed.FeedUserSlot;

public class FollowStatusClickListener implements View.OnClickListener {

    /**
     * The following state is read from this object when the tap happens, so later changes to the
     * same user object are seen by the next tap.
     */
    public final EHFeedUser user;

    public FollowStatusClickListener(UserProfileHeaderAdapter adapter, EHFeedUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // the following state is matched by its ordinal; 0 and 2 post the same event
        switch (user.getEnumFollowingState().ordinal()) {
            case 0: {
                EasyhuntApp.eventBus.post(new FeedPendingEvent());
            }
            break;
            case 1: {
                EasyhuntApp.eventBus.post(new FeedUserLink(user));
            }
            break;
            case 2: {
                EasyhuntApp.eventBus.post(new FeedPendingEvent());
            }
            break;
            // The last case needs no break, and any ordinal outside 0 to 3 matches no case and
            // posts nothing.
            case 3: {
                EasyhuntApp.eventBus.post(new FeedUserSlot(user));
            }
        }
    }
}
