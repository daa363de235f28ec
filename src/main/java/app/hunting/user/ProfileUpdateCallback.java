/*
 * Handles a profile update result. Success hides loading and notifies an attached view that the
 * profile was updated. Errors go to the presenter.
 */
package app.hunting.user;

import api.callback.ApiRequests;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.ui.EditCurrentUserPresenter;

import retrofit.client.Response;

public class ProfileUpdateCallback extends ApiRequests.EmptyListener<Response>   {
    public final EditCurrentUserPresenter presenter;
    public ProfileUpdateCallback(EditCurrentUserPresenter userPresenter) {
        presenter = userPresenter;
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Response response) {
        // hideLoadingIfAttached runs first. onProfileUpdated follows only while the view is still
        // attached.
        presenter.hideLoadingIfAttached();
        if (presenter.isViewAttached()) {
            presenter.view.onProfileUpdated();
        }
    }
}
