/*
 * Applies a conversation item edit after the server accepts it. On success, and only while the
 * listener is not cancelled, it writes the subject and text sent with the request into the cached
 * item. It then rereads the item from the database and passes that copy to the listener. The item
 * the server returns is used for neither the cache nor the listener. Failures go to the client's
 * handleFailure.
 */
package api.callback;

import com.application.hunting.dao.EHSyledorConversationItem;

import app.dao.DaoAccess;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConversationItemUpdateCallback implements Callback<EHSyledorConversationItem> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;
    public final Long itemId;
    public final String subject;
    public final String text;

    public ConversationItemUpdateCallback(ApiRequests client,
                                          ApiRequests.Listener listener,
                                          Long itemId,
                                          String subject,
                                          String text) {
        super();
        this.client = client;
        this.listener = listener;
        this.itemId = itemId;
        this.subject = subject;
        this.text = text;
    }

    @Override
    public void success(EHSyledorConversationItem apiItem,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, listener)) {
            // Update previously cached item.
            EHSyledorConversationItem cachedItem = DaoAccess.getConversationItemById(itemId);
            if (cachedItem != null) {
                cachedItem.setSubject(subject);
                cachedItem.setText(text);
                DaoAccess.getWritableSession().getEHSyledorConversationItemDao().update(cachedItem);
            }

            if (listener != null) {
                // The item is read again after the update so the listener sees the stored state;
                // if nothing was cached under itemId, the listener may receive null.
                EHSyledorConversationItem updatedItem = DaoAccess.getConversationItemById(itemId);
                listener.onSuccess(updatedItem);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(listener, error, true);
    }
}
