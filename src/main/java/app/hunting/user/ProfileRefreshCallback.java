/*
 * Handles a profile refresh result. Errors go to the presenter. On success loading is hidden, and
 * an attached view is told the request completed.
 */
package app.hunting.user;

import api.callback.ApiRequests;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.ui.EditCurrentUserPresenter;

import retrofit.client.Response;

public class ProfileRefreshCallback extends ApiRequests.EmptyListener<Response>   {
    public final EditCurrentUserPresenter presenter;
    public ProfileRefreshCallback(EditCurrentUserPresenter userPresenter) {
        presenter = userPresenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Response response) {
        presenter.hideLoadingIfAttached();
        // A view that is no longer attached gets no call, so a late response does not touch it.
        if (presenter.isViewAttached()) {
            presenter.view.onRequestCompleted();
        }
    }
}
