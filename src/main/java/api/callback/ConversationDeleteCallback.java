/*
 * Handles the reply to a conversation delete. Unless the request was cancelled for this listener,
 * it removes the conversation row by key from the local database and then passes the raw Response
 * to the listener. Failures go to the owner's failure handler with the third argument true.
 */
package api.callback;

import app.dao.DaoAccess;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConversationDeleteCallback extends ApiRequests.BaseCallback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener11;
    public final Long conversationId;

    public ConversationDeleteCallback(ApiRequests requests, ApiRequests.Listener listener, ApiRequests.Listener listener11, Long conversationId) {
        requests.super(listener);
        owner = requests;
        this.listener11 = listener11;
        this.conversationId = conversationId;
    }


    @Override
    public void failure(RetrofitError error) {
        owner.handleFailure(listener11, error, true);
    }

    @Override
    public void success(Object o, Response response) {
        Response response1 = (Response) o;
        if (!ApiRequests.isCancelled(owner, listener11)) {
            // Unboxing the Long id throws if conversationId is null.
            long id = conversationId;
            DaoAccess.getWritableSession().getEHSyledorConversationDao().deleteByKey(id);
            if (listener11 != null) {
                listener11.onSuccess(response1);
            }
        }
    }
}
