/*
 * Unfollow-request callback that, once the request succeeds, passes the stored id and false to
 * SearchPresenter.updateGroup.
 */
package app.feed.search;

import com.application.hunting.feed.search.SearchPresenter;

public class SearchUnfollowCallback extends SearchPresenter.VoidCallback {
    public final SearchPresenter presenter;
    public final Long userId;

    public SearchUnfollowCallback(SearchPresenter presenter, Long userId) {
        // This qualified super call is required because VoidCallback is an inner class of
        // SearchPresenter and must be bound to a presenter instance.
        presenter.super(null);
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Void body) {

        SearchPresenter.updateGroup(presenter, userId, false);
    }
}
