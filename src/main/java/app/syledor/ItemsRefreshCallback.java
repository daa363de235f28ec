/*
 * API listener for refreshing a conversation's items. On success, the presenter's list is reloaded
 * from DaoAccess by its conversationId and passed to the attached view's appendItems. Errors go to
 * presenter.onError.
 */
package app.syledor;

import com.application.hunting.syledor.SyledorInfoPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

import app.conversation.callback.ConversationItemView;
import app.dao.DaoAccess;

public class ItemsRefreshCallback extends ApiRequests.EmptyListener {

    public final SyledorInfoPresenter presenter;

    public ItemsRefreshCallback(SyledorInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object response) {
        presenter.hideLoadingIfAttached();

        presenter.conversationItems = DaoAccess.getConversationItems(presenter.conversationId);

        // The reloaded list is stored even when no view is attached. The cast requires the view to
        // be a ConversationItemView.
        if (presenter.isViewAttached()) {
            ((ConversationItemView) presenter.view).appendItems(presenter.conversationItems);
        }
    }
}
