/*
 * Supplies the image feed for one group. Both load methods fetch that group's feed images through
 * the inherited apiRequests and differ only in the offset they pass.
 */
package com.application.hunting.feed.groups;

import com.application.hunting.feed.FeedImagesPresenterBase;

import api.callback.ApiRequests;
import app.feed2.FeedImage;
import app.feed.ui.ImagePresenter;

import java.util.List;

public class GroupFeedImagesPresenter extends FeedImagesPresenterBase implements ImagePresenter {

    public final Long groupId;

    public GroupFeedImagesPresenter(Long feedGroupId) {
        // A null id is rejected here, so every fetch below has a group to ask for.
        if (feedGroupId == null) {
            throw new IllegalArgumentException("Argument 'feedGroupId' cannot be null");
        }
        groupId = feedGroupId;
    }

    @Override
    public void loadItemsBefore(long offset, ApiRequests.Listener<List<FeedImage>> imagesCallback) {
        apiRequests.fetchGroupFeedImages(groupId, offset, imagesCallback);
    }

    @Override
    public void loadItems(ApiRequests.Listener<List<FeedImage>> imagesCallback) {
        // loadItems passes -1 as the offset, while loadItemsBefore passes the caller's offset for
        // earlier pages.
        apiRequests.fetchGroupFeedImages(groupId, -1L, imagesCallback);
    }

}
