/*
 * Confirms unfollowing a user. On a dialog button press it sends an unfollow request for the
 * stored user through the app-wide API with a two-layer callback, then shows the feed's loading
 * state.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHFeedUser;

import api.callback.ApiRequests;
import api.callback.FeedUserCallback;
import app.image.util.UnfollowUserCallback;

public class FeedUnfollowClickListener implements DialogInterface.OnClickListener {

    public final FeedActivity activity;
    public final EHFeedUser    user;

    public FeedUnfollowClickListener(FeedActivity activity, EHFeedUser user) {
        this.activity = activity;
        this.user     = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long userId = user.getId();
        ApiRequests api = EasyhuntApp.api;
        // UnfollowUserCallback is built from the user id and wrapped by FeedUserCallback, which
        // takes the API object and gets the server reply.
        UnfollowUserCallback unfollowCallback = new UnfollowUserCallback(userId);
        FeedUserCallback requestCallback = new FeedUserCallback(api, unfollowCallback);
        api.service.unFollowUser(userId, requestCallback);
        // Shown right after the asynchronous request is issued, before any reply arrives.
        activity.showLoading();
    }
}
