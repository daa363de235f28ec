/*
 * API listener for a fetch scoped to one item id. Errors reach the presenter's onError. On success
 * it hides loading, posts a ConversationTrigger on the app event bus, reloads conversationItems
 * from DaoAccess for itemId and refreshes the view. The response object itself is not read, since
 * the list comes from DaoAccess.
 */
package app.syledor;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.syledor.SyledorInfoPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

import app.dao.DaoAccess;
import app.payload.conversation.ConversationTrigger;

public class ItemFetchByIdCallback extends ApiRequests.EmptyListener {

    public final SyledorInfoPresenter presenter;

    public final Long itemId;

    public ItemFetchByIdCallback(SyledorInfoPresenter presenter, Long itemId) {
        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object updatedItem) {
        presenter.hideLoadingIfAttached();
        EasyhuntApp.eventBus.post(new ConversationTrigger());

        presenter.conversationItems = DaoAccess.getConversationItems(itemId);
        SyledorInfoPresenter.refreshView(presenter);
    }
}
