/*
 * Handles a profile save result. Success reloads the user through the presenter with TRUE, and
 * errors go to the presenter.
 */
package app.hunting.user;

import api.callback.ApiRequests;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.ui.EditCurrentUserPresenter;

import retrofit.client.Response;

public class ProfileSaveCallback extends ApiRequests.EmptyListener<Response>   {
    public final EditCurrentUserPresenter presenter;
    public ProfileSaveCallback(EditCurrentUserPresenter userPresenter) {
        presenter = userPresenter;
    }
    
    @Override
    public void onError(EHAPIError error) {
        presenter.onError(error);
    }

    @Override
    public void onSuccess(Response response) {
        // Unlike the refresh and update callbacks, this success path does not hide loading itself.
        // It goes straight into loadUser.
        presenter.loadUser(Boolean.TRUE);
    }
    
}
