/*
 * Receives a conversation's items from the server, links each item's readers to that item and
 * saves the batch locally. It then reports the conversation's items as read back from the
 * database. A cancelled request stores and reports nothing. Failures take the base callback's
 * path.
 */
package api.callback;

import com.application.hunting.dao.EHSyledorConversationItem;
import com.application.hunting.dao.EHSyledorConversationItemReader;

import app.dao.DaoAccess;

import java.util.List;

import retrofit.client.Response;

public class ConversationItemsCallback extends ApiRequests.BaseCallback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener12;
    public final Long conversationId;

    public ConversationItemsCallback(ApiRequests requests, ApiRequests.Listener listener, ApiRequests.Listener listener12, Long conversationId) {
        requests.super(listener);
        owner = requests;
        this.listener12 = listener12;
        this.conversationId = conversationId;
    }


    @Override
    public void success(Object o, Response response) {
        List<EHSyledorConversationItem> list = (List) o;
        if (!ApiRequests.isCancelled(owner, listener12)) {
            for (EHSyledorConversationItem item : list) {
                // Each reader gets its item's id as its post id before saving, so the stored
                // readers point at their item.
                Long postId = item.getId();
                // Items without raw reader data are skipped, so getReaders is called only when
                // reader data exists.
                if (item.getRawReaders() != null) {
                    for (EHSyledorConversationItemReader reader : item.getReaders()) {
                        reader.setPostId(postId);
                    }
                }
            }
            DaoAccess.saveConversationItems(list, true);
            if (listener12 != null) {
                listener12.onSuccess(DaoAccess.getConversationItems(conversationId));
            }
        }
    }
}
