/*
 * API listener for creating a conversation. Errors go to the presenter's onError, and the success
 * signal is posted through presenter.eventBus.
 */
package app.syledor;

import com.application.hunting.syledor.SyledorCreatePresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

import app.payload.conversation.ConversationSignal;

/**
 * On success, hides loading and sends a ConversationSignal, which SyledorCreateMenuFragment
 * reacts to.
 */
public class CreateConversationCallback extends ApiRequests.EmptyListener {

    public final SyledorCreatePresenter presenter;

    public CreateConversationCallback(SyledorCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object updatedItem) {
        // The returned item is not inspected; only the fact of success is acted on.
        presenter.hideLoadingIfAttached();
        presenter.eventBus.post(new ConversationSignal());
    }
}
