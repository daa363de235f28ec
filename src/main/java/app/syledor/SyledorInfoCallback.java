/*
 * Handles the reply to a conversation-info request. On success it clears the loading state,
 * reloads the conversation's items from local storage, stores them on the presenter and appends
 * them to the view if one is attached. Errors are passed on to the presenter.
 */
package app.syledor;

import com.application.hunting.syledor.SyledorInfoPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.dao.DaoAccess;
import app.conversation.callback.ConversationItemView;

import retrofit.client.Response;

public class SyledorInfoCallback extends ApiRequests.EmptyListener {
  public final SyledorInfoPresenter presenter;

  @Override
  public void onSuccess(Object result) {
    // The cast throws ClassCastException if the result is not a Retrofit Response, and the body is
    // never read.
    Response response = (Response) result;
    presenter.hideLoadingIfAttached();
    // Items are read back from the DAO for the presenter's conversationId, not taken from the
    // response.
    presenter.conversationItems = DaoAccess.getConversationItems(presenter.conversationId);

    if (presenter.isViewAttached()) {
      ((ConversationItemView) presenter.view).appendItems(presenter.conversationItems);
    }
  }

  @Override
  public void onError(EHAPIError error) {
    presenter.onError(error);
  }

  public SyledorInfoCallback(SyledorInfoPresenter presenter) {
    this.presenter = presenter;
  }
}
