/*
 * On success, swaps the returned entry into the presenter's list through replaceEntry, with false
 * as the second argument. Failures fall through to the empty listener's default handling.
 */
package app.feed.ui;

import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;

public class FeedPresenterBaseCallback extends ApiRequests.EmptyListener {

    public final FeedPresenterBase presenter;

    public FeedPresenterBaseCallback(final FeedPresenterBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Object eValue) {
        final FeedEntry entry = (FeedEntry) eValue;
        presenter.replaceEntry(entry, false);
    }

}
