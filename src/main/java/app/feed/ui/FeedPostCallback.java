/*
 * When a feed post request succeeds, clears matching feed-category cloud notifications, passing
 * null for the other two match arguments. Errors fall to the empty listener's default handling,
 * and the presenter argument is not kept.
 */
package app.feed.ui;

import com.application.hunting.feed.FeedPresenter;
import com.application.hunting.firebase.messaging.CloudMessageData;

import api.callback.ApiRequests;
import app.notification.fcm.FcmNotifier;

import retrofit.client.Response;

public class FeedPostCallback extends ApiRequests.EmptyListener {

    public FeedPostCallback(final FeedPresenter presenter) {}

    @Override
    public void onSuccess(final Object eValue) {
        final Response response = (Response) eValue;
        FcmNotifier.cancelMatchingNotifications(CloudMessageData.Category.FEED, null, null);
    }

}
