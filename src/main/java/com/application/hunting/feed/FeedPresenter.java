/*
 * Concrete feed presenter that loads pages through api.fetchLatestFeeds, using fixed id arguments
 * for the latest page and the entry id as the cursor for older pages. After each successful
 * refresh it sets loadPending and, when the unread FEED counter is positive, asks the server to
 * lower that counter by the same amount. clearEntries reloads the feed only after such a refresh,
 * while the view is attached and visible to the user, and only while the counter is still above
 * zero.
 */
package com.application.hunting.feed;

import com.application.hunting.firebase.messaging.CloudMessageData;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import app.feed.ui.FeedPostCallback;
import app.notification.fcm.UnreadCounters;

import java.util.List;

public class FeedPresenter extends FeedPresenterBase
{
    /**
     * Set by onRefreshed and read by clearEntries. Until the first refresh completes, clearEntries
     * does nothing.
     */
    public boolean loadPending = false;

    @Override
    public void onEventMainThread(UnreadCounters.CounterEvent event)
    {
    }

    @Override
    public void fetchLatestFeed(ApiRequests.Listener<List<FeedEntry>> listener)
    {
        // Same call as fetchFeedBefore, with -1L in place of the cursor.
        api.fetchLatestFeeds(-2L, -1L, listener);
    }

    @Override
    public void fetchFeedBefore(long pos, ApiRequests.Listener<List<FeedEntry>> listener)
    {
        api.fetchLatestFeeds(-2L, pos, listener);
    }

    @Override
    public void onRefreshed()
    {
        loadPending = true;
    
        // The counter value read here is also the amount sent to decreaseMsgCounter, for example 3
        // unread lowers it by 3.
        int feedCount = UnreadCounters.getInstance().counters.FEED;
        if (feedCount > 0) {
            api.decreaseMsgCounter(CloudMessageData.Category.FEED, feedCount,
                    new FeedPostCallback(this));
        }
    }

    @Override
    public void clearEntries() {
        if (!loadPending) {
            return;
        }
    
        // No reload happens while the view is detached or not visible to the user.
        if (!isViewAttached() || !view.getUserVisibleHint()) {
            return;
        }
    
        int feedCount = UnreadCounters.getInstance().counters.FEED;
        if (feedCount > 0) {
            loadFeed(false);
        }
    }
}
