/*
 * Loads pages of 12 feed entries for the current team through the shared API service and delivers
 * each result to the given listener. It registers on the event bus when it is built and does
 * nothing on resume or pause.
 */
package com.application.hunting.team.feed;

import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.network.model.feed.FeedEntry;

import app.core.AppPreferences;
import app.feed.ui.FeedView;
import api.callback.ApiRequests;
import api.callback.ListWrapperCallback;

import java.util.List;

public class TeamFeedPresenter extends FeedPresenterBase implements FeedView {
    public TeamFeedPresenter() {
        registerEventBus();
    }

    @Override
    public void fetchLatestFeed(ApiRequests.Listener<List<FeedEntry>> listener) {
        // A team id of 0 skips the request, so the listener is never called.
        if (AppPreferences.getCurrentTeamId() != 0) {
            ListWrapperCallback callback = new ListWrapperCallback(apiRequests, listener, listener);
            apiRequests.apiService.fetchLatestFeedsForCurrentTeam(-1L, 12, callback);
        }
    }

    @Override
    public void fetchFeedBefore(long afterDate, ApiRequests.Listener<List<FeedEntry>> listener) {
        ListWrapperCallback callback = new ListWrapperCallback(apiRequests, listener, listener);
        // Unlike fetchLatestFeed, this runs without checking the current team id and passes the
        // given date in place of -1.
        apiRequests.apiService.fetchLatestFeedsForCurrentTeam(afterDate, 12, callback);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
