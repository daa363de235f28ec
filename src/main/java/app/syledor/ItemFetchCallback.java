/*
 * Same success path as the by-id listener, but holding a primitive long id. Loading is hidden, a
 * ConversationTrigger is posted app-wide, the presenter's items are reloaded from DaoAccess for
 * itemId and the view is refreshed. Errors go to presenter.onError.
 */
package app.syledor;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.syledor.SyledorInfoPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

import app.dao.DaoAccess;
import app.payload.conversation.ConversationTrigger;

public class ItemFetchCallback extends ApiRequests.EmptyListener {

    /**
     * Primitive, so a value is always present, unlike a boxed Long that could be null.
     */
    public final long itemId;
    public final SyledorInfoPresenter presenter;

    public ItemFetchCallback(SyledorInfoPresenter presenter, long itemId) {
        this.itemId = itemId;
        this.presenter = presenter;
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
