/*
 * Applies a successful counter decrease to the local UnreadCounters. Unless the listener is
 * cancelled, it subtracts count from the counter chosen by the category and then notifies the
 * listener. Failure handling is inherited from BaseCallback and uses the base listener.
 */
package api.callback;

import com.application.hunting.firebase.messaging.CloudMessageData;

import app.notification.fcm.UnreadCounters;

import retrofit.client.Response;

public class MessageCounterCallback extends ApiRequests.BaseCallback<Response> {

    private final ApiRequests apiRequests;
    private final ApiRequests.Listener<Response> listener;
    private final CloudMessageData.Category category;
    private final int count;

    public MessageCounterCallback(ApiRequests apiRequests,
                                  ApiRequests.Listener<Response> baseListener,
                                  ApiRequests.Listener<Response> listener,
                                  CloudMessageData.Category category,
                                  int count) {
        apiRequests.super(baseListener);

        this.apiRequests = apiRequests;
        this.listener = listener;

        this.category = category;
        this.count = count;
    }

    @Override
    public void success(Response response, Response response2) {
        if (ApiRequests.isListenerCancelled(apiRequests, listener)) {
            return;
        }

        // success, reduce message counter for received category type
        UnreadCounters unreadCounters = UnreadCounters.getInstance();
        // Holds the UnreadCounters monitor while reading unreadCounts and applying the change.
        synchronized (unreadCounters) {
            int ordinal = category.ordinal();
            // Ordinals 0, 1 and 2 pick addUnreadCount, addUnreadTeamCount and
            // addUnreadConversationCount; any other category changes nothing. With count 3 and
            // ordinal 1, the team count drops by 3.
            if (ordinal == 0) {
                unreadCounters.addUnreadCount(-count);
            } else if (ordinal == 1) {
                unreadCounters.addUnreadTeamCount(unreadCounters.unreadCounts, -count);
            } else if (ordinal == 2) {
                unreadCounters.addUnreadConversationCount(unreadCounters.unreadCounts, -count);
            }
        }

        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
