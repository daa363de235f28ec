/*
 * Receives a list of conversation ids and loads them into the shared UnreadCounters instance. It
 * then passes the same list to the result listener, unless that listener has been cancelled. It
 * has no failure override, so failures fall to ApiRequests.BaseCallback.
 */
package api.callback;

import app.notification.fcm.UnreadCounters;

import java.util.List;

import retrofit.client.Response;

/**
 * Passes the received list to the unread counters and forwards it to the listener.
 */
public class ListCacheCallback extends ApiRequests.BaseCallback<List<Long>> {
    public final ApiRequests client;

    public final ApiRequests.Listener resultListener;

    public ListCacheCallback(ApiRequests client, ApiRequests.Listener listener, ApiRequests.Listener resultListener) {
        client.super(listener);
        this.client = client;
        this.resultListener = resultListener;
    }

    @Override
    public void success(List<Long> conversationItems,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, resultListener)) {
            // Counters are loaded before the listener is called, so the listener runs after the
            // unread state is updated.
            UnreadCounters.getInstance().loadUnreadConversationIds(conversationItems);

            if (resultListener != null) {
                resultListener.onSuccess(conversationItems);
            }
        }
    }

}
