/*
 * Completes a user details request. Errors go to the presenter. Success hides loading, stores the
 * response as the presenter's EHFeedUser, and then calls refreshDetails. That order means
 * refreshDetails already sees the new user.
 */
package app.team.members;

import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.members.UserDetailsPresenter;

import api.callback.ApiRequests;

public class UserDetailsCallback extends ApiRequests.EmptyListener {

	public final UserDetailsPresenter presenter;

	public UserDetailsCallback(UserDetailsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(EHAPIError error) {
		presenter.onError(error);
	}

	@Override
	public void onSuccess(Object response) {
		presenter.hideLoadingIfAttached();
		presenter.user = (EHFeedUser)response;
		presenter.refreshDetails();
	}
}
