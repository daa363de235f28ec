/*
 * API listener for the receivers request. Success hides the presenter's loading state and then
 * builds the selection lists, while an error is handed to the presenter.
 */
package app.feed.receivers;

import com.application.hunting.feed.post.PostReceiversPresenter;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;

public class PostReceiversCallback extends ApiRequests.EmptyListener {

    public final PostReceiversPresenter presenter;

    public PostReceiversCallback(PostReceiversPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        // Loading is hidden before the lists are built, and the result object itself is ignored.
        presenter.hideLoadingIfAttached();
        presenter.buildSelectionLists();
    }

    @Override
    public void onError(final EHAPIError e) {
        presenter.onError(e);
    }
}
