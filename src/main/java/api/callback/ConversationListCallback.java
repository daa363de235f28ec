/*
 * Saves a fetched list of conversations and assigns their ids before the save. The listener then
 * gets every stored conversation, not only the fetched ones. A cancelled request does nothing.
 * Failures take the base callback's path.
 */
package api.callback;

import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHSyledorConversationDao;

import app.dao.DaoAccess;

import java.util.List;

import retrofit.client.Response;

public class ConversationListCallback extends ApiRequests.BaseCallback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener10;
    public final long conversationId;

    public ConversationListCallback(ApiRequests requests, ApiRequests.Listener listener, ApiRequests.Listener listener10, long conversationId) {
        requests.super(listener);
        owner = requests;
        this.listener10 = listener10;
        this.conversationId = conversationId;
    }


    @Override
    public void success(Object o, Response response) {
        List list = (List) o;
        if (!ApiRequests.isCancelled(owner, listener10)) {
            DaoAccess.assignConversationIds(list);
            // The second argument is true only when conversationId is 0. For example, 0 passes
            // true and 42 passes false.
            DaoAccess.saveConversations(list, conversationId == 0);
            if (listener10 != null) {
                EHSyledorConversationDao syledorDao = DaoAccess.getSession().getEHSyledorConversationDao();
                List<EHSyledorConversation> list2 = syledorDao.queryBuilder().list();
                listener10.onSuccess(list2);
            }
        }
    }
}
