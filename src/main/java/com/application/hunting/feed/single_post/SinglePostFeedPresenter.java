/*
 * Serves a single post through the feed presenter's listener contract. The latest fetch loads that
 * post by id and hands it on as a one-element list, and paging back always yields an empty list.
 */
package com.application.hunting.feed.single_post;

import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.callback.ApiRequests;

/**
 * A feed of the one post whose id is given; there is nothing before it to page in.
 */
public class SinglePostFeedPresenter extends FeedPresenterBase {

    public final Long postId;

    public SinglePostFeedPresenter(Long postId) {
        this.postId = postId;
    }

    @Override
    public void fetchLatestFeed(final ApiRequests.Listener<List<FeedEntry>> listener) {
        // Success and error are forwarded to the caller's listener, and isCancelled defers to it,
        // so cancelling the outer request governs this inner one too.
        api.fetchFeedEntry(postId, new ApiRequests.Listener<FeedEntry>() {
            @Override
            public void onSuccess(FeedEntry entry) {
                listener.onSuccess(Collections.singletonList(entry));
            }

            @Override
            public void onError(EHAPIError error) {
                listener.onError(error);
            }

            @Override
            public boolean isCancelled() {
                return listener.isCancelled();
            }
        });
    }

    @Override
    public void fetchFeedBefore(long pos, ApiRequests.Listener<List<FeedEntry>> listener) {
        // An empty page, delivered at once, tells the caller there is nothing older.
        listener.onSuccess(new ArrayList<FeedEntry>());
    }
}
