/*
 * Posts an event wrapping the bound user on the app event bus when the following area is tapped,
 * so the receiver gets the user given at bind time.
 */
package app.feed.ui2;

import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHFeedUser;

import app.feed.FeedUserBox;

public class FollowingClickListener implements View.OnClickListener {

    public final EHFeedUser user;

    public FollowingClickListener(UserProfileHeaderAdapter adapter, EHFeedUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        EasyhuntApp.eventBus.post(new FeedUserBox(user));
    }
}
