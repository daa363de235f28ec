/*
 * Receives one conversation item from the server and stores it locally. The listener is then given
 * the copy read back from the database by the item's id, not the parsed object. A cancelled
 * request saves and reports nothing. Failures go to the owner's failure handler.
 */
package api.callback;

import com.application.hunting.dao.EHSyledorConversationItem;

import app.dao.DaoAccess;

import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConversationItemCallback extends ApiRequests.BaseCallback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener13;

    public ConversationItemCallback(ApiRequests requests, ApiRequests.Listener listener, ApiRequests.Listener listener13) {
        requests.super(listener);
        owner = requests;
        this.listener13 = listener13;
    }


    @Override
    public void failure(RetrofitError error) {
        owner.handleFailure(listener13, error, true);
    }

    @Override
    public void success(Object o, Response response) {
        EHSyledorConversationItem item = (EHSyledorConversationItem) o;
        if (!ApiRequests.isCancelled(owner, listener13)) {
            // The item is wrapped in a one-element list so that the batch save method can take it,
            // with its flag set to false.
            DaoAccess.saveConversationItems(Collections.singletonList(item), false);
            if (listener13 != null) {
                listener13.onSuccess(DaoAccess.getConversationItemById(item.getId()));
            }
        }
    }
}
