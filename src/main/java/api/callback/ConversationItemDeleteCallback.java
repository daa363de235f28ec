/*
 * Deletes a conversation item by key from the local database once the server confirms the delete,
 * then passes the raw Response to the listener. A cancelled request skips both steps. Only success
 * is overridden, so failures take the base callback's path.
 */
package api.callback;

import app.dao.DaoAccess;

import retrofit.client.Response;

public class ConversationItemDeleteCallback extends ApiRequests.BaseCallback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener14;
    public final Long itemId;

    public ConversationItemDeleteCallback(ApiRequests requests, ApiRequests.Listener listener, ApiRequests.Listener listener14, Long itemId) {
        requests.super(listener);
        owner = requests;
        this.listener14 = listener14;
        this.itemId = itemId;
    }


    @Override
    public void success(Object o, Response response) {
        Response response1 = (Response) o;
        if (!ApiRequests.isCancelled(owner, listener14)) {
            // Unboxing throws if itemId is null.
            long id = itemId;
            DaoAccess.getWritableSession().getEHSyledorConversationItemDao().deleteByKey(id);
            if (listener14 != null) {
                listener14.onSuccess(response1);
            }
        }
    }
}
