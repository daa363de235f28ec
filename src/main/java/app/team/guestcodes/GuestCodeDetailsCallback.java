/*
 * Completes a guest code details request. Errors go straight to the presenter. Success hides the
 * loading indicator and posts a FeedLikeEvent carrying the presenter's guestCodeId on the
 * presenter's event bus. The response body itself is never read.
 */
package app.team.guestcodes;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.guest_codes.GuestCodeDetailsPresenter;

import api.callback.ApiRequests;
import app.feed.model.FeedLikeEvent;

public class GuestCodeDetailsCallback extends ApiRequests.EmptyListener {

	public final GuestCodeDetailsPresenter presenter;

	public GuestCodeDetailsCallback(GuestCodeDetailsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(EHAPIError error) {
		presenter.onError(error);
	}

	@Override
	public void onSuccess(Object response) {

		presenter.hideLoadingIfAttached();

		FeedLikeEvent event = new FeedLikeEvent(presenter.guestCodeId);
		presenter.eventBus.post(event);
	}
}
