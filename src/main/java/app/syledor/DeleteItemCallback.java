/*
 * API listener for deleting a conversation. Errors go to the presenter's onError. On success,
 * loading is hidden and a ConversationIdPayload is posted on the presenter's event bus.
 */
package app.syledor;

import com.application.hunting.syledor.SyledorInfoPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

import app.payload.conversation.ConversationIdPayload;

public class DeleteItemCallback extends ApiRequests.EmptyListener {

    public final SyledorInfoPresenter presenter;

    public DeleteItemCallback(SyledorInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Object response) {
        presenter.hideLoadingIfAttached();
        // conversationId is read when the response arrives, not when the request was made.
        presenter.eventBus.post(new ConversationIdPayload(presenter.conversationId));
    }
}
