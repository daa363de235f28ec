/*
 * Handles the result of a reporting entry update. Success hides loading and posts the returned
 * entry as a flagged-entry event on the presenter's bus.
 */
package app.feed.ui;

import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed.FeedEntryFlagged;

public class EntryUpdateReportingCallback implements ApiRequests.Listener {

    public final FeedPresenterBase.EntryUpdateReportingAction owner;

    public EntryUpdateReportingCallback(final FeedPresenterBase.EntryUpdateReportingAction owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final Object eValue) {
        final FeedEntry entry = (FeedEntry) eValue;
        owner.outer.hideLoadingIfAttached();
        owner.outer.eventBus.post(new FeedEntryFlagged(entry));
    }

    @Override
    public void onError(final EHAPIError error) {
        // Unlike the success path, this does not call hideLoadingIfAttached. The error goes
        // straight to the presenter's onError, which decides how to react.
        owner.outer.onError(error);
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
