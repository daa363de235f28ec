/*
 * API listener that hands the outcome of a feed request back to the presenter. Success ignores the
 * result object and reloads the user with the two flags passed as given, while errors go to the
 * presenter's own error handling.
 */
package app.feed.profile;

import com.application.hunting.feed.profile.UserFeedPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

public class UserFeedCallback extends ApiRequests.EmptyListener {

    public final UserFeedPresenter presenter;

    public UserFeedCallback(UserFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object feed) {
        presenter.reloadUser(false, true);
    }

    @Override
    public void onError(final EHAPIError e) {
        presenter.onError(e);
    }
}
