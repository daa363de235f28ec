/*
 * Handles the reply to a new conversation. Unless the listener is cancelled, it assigns ids to the
 * returned conversation, saves it, and gives the listener the copy read back from the database by
 * id. Failures go through handleFailure with reporting on.
 */
package api.callback;

import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHSyledorConversationDao;

import java.util.Collections;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

import app.dao.DaoAccess;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateConversationCallback extends ApiRequests.BaseCallback<EHSyledorConversation> {

    /**
     * Separate from BaseCallback's listener field; ApiRequests passes the same object to both.
     */
    private final ApiRequests.Listener<EHSyledorConversation> listener;
    private final ApiRequests apiRequests;

    public CreateConversationCallback(ApiRequests apiRequests,
                                      ApiRequests.Listener<EHSyledorConversation> baseListener,
                                      ApiRequests.Listener<EHSyledorConversation> listener) {
        apiRequests.super(baseListener);

        this.apiRequests = apiRequests;
        this.listener = listener;
    }

    @Override
    public void failure(RetrofitError error) {
        apiRequests.handleFailure(listener, error, true);
    }

    @Override
    public void success(EHSyledorConversation conversation, Response response) {
        if (ApiRequests.isListenerCancelled(apiRequests, listener)) {
            return;
        }

        // persist conversation data
        List<EHSyledorConversation> conversationsList = Collections.singletonList(conversation);
        DaoAccess.assignConversationIds(conversationsList);
        // Saved as a one-element list with false, after ids are assigned.
        DaoAccess.saveConversations(conversationsList, false);

        if (listener != null) {
            Long id = conversation.getId();
            EHSyledorConversationDao dao = DaoAccess.getSession().getEHSyledorConversationDao();
            QueryBuilder<EHSyledorConversation> builder = dao.queryBuilder();
            // unique returns the single stored row with that id, or null if none matches. The
            // listener gets this database copy, not the object from the response.
            EHSyledorConversation daoConversation = builder.where(EHSyledorConversationDao.Properties.Id.eq(id)).unique();

            listener.onSuccess(daoConversation);
        }
    }
}
