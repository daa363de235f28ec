/*
 * Loads a user's profile feed images page by page and reports whether that feed belongs to the
 * logged-in user. The constructor fixes both user ids once, and every fetch goes through the
 * inherited apiRequests with the feed owner's id.
 */
package com.application.hunting.feed.profile;

import com.application.hunting.feed.FeedImagesPresenterBase;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.hunting.payload.UserProfile;
import app.feed2.FeedImage;
import app.feed.profile.OwnershipAware;

import java.util.List;

public class UserFeedImagesPresenter extends FeedImagesPresenterBase implements OwnershipAware {

    public final Long userId;
    public final Long currentUserId;

    /**
     * Rejects a null feed id, since both fetch calls and isCurrentUser dereference userId.
     */
    public UserFeedImagesPresenter(Long feedUserId) {
        if(feedUserId == null) {
            throw new IllegalArgumentException("Argument 'feedUserId' cannot be null");
        }
        userId = feedUserId;
        UserProfile userProfile = AppPreferences.getLoggedUser();
        // With no logged-in profile currentUserId stays null, so isCurrentUser then returns false.
        currentUserId = (userProfile==null) ? null : userProfile.id;
    }

    @Override
    public void loadItemsBefore(long imageMarker, ApiRequests.Listener<List<FeedImage>> callback) {
        apiRequests.fetchProfileFeedImages(userId, imageMarker, callback);
    }

    @Override
    public void loadItems(ApiRequests.Listener<List<FeedImage>> callback) {
        // The first page passes -1 as the marker, where loadItemsBefore passes the caller's marker
        // instead.
        long imageMarker = -1;
        apiRequests.fetchProfileFeedImages(userId, imageMarker, callback);
    }

    @Override
    public boolean isCurrentUser() {
        // Calling equals on the non-null userId keeps a null currentUserId from throwing.
        return userId.equals(currentUserId);
    }
}
