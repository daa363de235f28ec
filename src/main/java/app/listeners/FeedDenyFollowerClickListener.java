/*
 * Confirms denying a follower. On a dialog button press it sends a deny-follower request for the
 * stored user through the app-wide API, then puts the feed into its loading state while the
 * request runs.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHFeedUser;

import api.callback.ApiRequests;
import api.callback.StatusCallback;
import app.image.util.TrackerCallback;

public class FeedDenyFollowerClickListener implements DialogInterface.OnClickListener {

    public final FeedActivity activity;
    public final EHFeedUser user;

    public FeedDenyFollowerClickListener(FeedActivity activity, EHFeedUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long userId = user.getId();
        ApiRequests api = EasyhuntApp.api;
        // The tracker is keyed by the user's id and wrapped by StatusCallback, which receives the
        // server's reply.
        TrackerCallback trackerCallback = new TrackerCallback(userId);
        StatusCallback requestCallback = new StatusCallback(api, trackerCallback);
        api.service.denyFollower(userId, requestCallback);
        // Loading is shown right after the request is issued; the outcome arrives later through
        // the callback chain.
        activity.showLoading();
    }
}
