/*
 * Handles the result of an entry-change request made for a presenter action. On success it hides
 * the loading indicator and posts the returned entry as a flagged-entry event on the presenter's
 * bus. On failure it only hides the loading indicator.
 */
package app.feed.ui;

import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedEntryFlagged;

public class EntryChangeCallback implements ApiRequests.Listener {

    public final FeedPresenterBase.EntryChangeAction owner;

    public EntryChangeCallback(final FeedPresenterBase.EntryChangeAction owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object eValue) {
        // The listener passes an untyped value. A value that is not a FeedEntry throws
        // ClassCastException here, before loading is hidden.
        final FeedEntry entry = (FeedEntry) eValue;
        owner.outer.hideLoadingIfAttached();
        owner.outer.eventBus.post(new FeedEntryFlagged(entry));
    }

    @Override
    public void onError(final EHAPIError error) {
        owner.outer.hideLoadingIfAttached();
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
