/*
 * Handles the reply to an attachment removal. It acts only while the result listener is not
 * cancelled: it drops the attachment name from the locally cached conversation item, writes the
 * item back, and then gives the raw response to the result listener. The other listener goes to
 * the client's BaseCallback constructor. Failures go to the client's handleFailure with the result
 * listener.
 */
package api.callback;

import com.application.hunting.dao.EHSyledorConversationItem;

import app.dao.DaoAccess;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttachmentRemoveCallback extends ApiRequests.BaseCallback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener resultListener;
    public final Long itemId;
    public final String attachmentName;

    public AttachmentRemoveCallback(ApiRequests client,
                                    ApiRequests.Listener listener,
                                    ApiRequests.Listener resultListener,
                                    Long itemId,
                                    String attachmentName) {
        // BaseCallback is an inner class of ApiRequests, so the client instance must qualify the
        // superclass constructor call.
        client.super(listener);
        this.client = client;
        this.resultListener = resultListener;
        this.itemId = itemId;
        this.attachmentName = attachmentName;
    }

    @Override
    public void success(Response response,
                        Response rawResponse) {
        // A cancelled listener leaves the cached item untouched, so the database keeps the
        // attachment name.
        if (!ApiRequests.isListenerCancelled(client, resultListener)) {
            // DB update: Remove the attachment name from the previously cached conversation item.
            EHSyledorConversationItem cachedItem = DaoAccess.getConversationItemById(itemId);
            // A null item means nothing is cached for this id; the listener is still notified with
            // the response.
            if (cachedItem != null) {
                cachedItem.removeAttachment(attachmentName);
                DaoAccess.getWritableSession().getEHSyledorConversationItemDao().update(cachedItem);
            }

            if (resultListener != null) {
                resultListener.onSuccess(response);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(resultListener, error, true);
    }
}
