/*
 * Presents one user's profile feed, loading the profile first and then the feed entries, and
 * routes profile menu actions either to the attached view or onto the event bus. Profile loads go
 * through reloadUser, which keeps a single pending request and cancels the previous one, and
 * onStop cancels whatever is still pending. Image and description updates post to the API through
 * apiRequests, and bus events for the same profile replace the held user and refresh the view. A
 * null user is treated as the logged-in user's own profile.
 */
package com.application.hunting.feed.profile;

import android.net.Uri;

import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.feed.FeedPresenterBase;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.auth.model.AuthEvent;
import app.error.model.ErrorReport;
import app.feed.FeedIdHolder;
import app.feed.FeedRefKey;
import app.feed.FeedUserCell;
import app.feed.FeedUserPin;
import app.feed.FeedUserRelay;
import app.feed.FeedUserTag;
import app.payload.message.MessageMarker;
import app.feed.ui.FeedScreen;
import app.feed.ui.FeedState;
import app.feed.profile.FeedUserHolder;
import app.feed.profile.UserFeedActions;
import app.feed.profile.UserFeedCallback;
import app.feed.profile.UserProfileView;
import app.notification.fcm.UnreadCounters;
import app.image.picker.ImagePickerHelper;

import java.io.File;
import java.util.List;

import retrofit.client.Response;

public class UserFeedPresenter extends FeedPresenterBase implements UserProfileView{

    /**
     * Set by setFollowing, returned by isPrivate, and cleared after a description update succeeds.
     */
    public boolean updatingDescription = false;
    /**
     * Set by setBio and returned by getDisplayName.
     */
    public String description = "";
    public EHFeedUser user;

    /**
     * Only the most recent profile request is kept here, so a newer reload can flag an older one
     * as cancelled.
     */
    public ApiRequests.EmptyListener<EHFeedUser> pendingUserRequest;

    public UserFeedPresenter(EHFeedUser user) {
        this.user = user;
    }

    @Override
    public FeedState buildFeedState() {
        // Wraps the base state in a FeedUserHolder so the view also receives the current user.
        FeedState res  = super.buildFeedState();
        FeedUserHolder res2 = new FeedUserHolder(res);
        res2.user = user;
        return res2;
    }

    @Override
    public void onStart() {
        // Loads the profile first, and the feed only after it arrives (reloadFeeds is true).
        reloadUser(true, true);
    }

    @Override
    public boolean isViewAttached() {
        // View-facing actions below check for UserFeedActions, so a view of any other type is
        // treated as detached and those actions do nothing.
        return view instanceof UserFeedActions;
    }

    @Override
    public String getDisplayName(){
        return description;
    }

    @Override
    public boolean isPrivate(){
        return updatingDescription;
    }

    @Override
    public void setCover(Uri coverImageUri) {
        // Cover and avatar follow the same path: convert the picked Uri to a File, then send it
        // through updateUserImage with a UserFeedCallback.
        File coverImage = ImagePickerHelper.uriToFile(coverImageUri);
        onSuccess();
        apiRequests.updateUserImage(coverImage, new UserFeedCallback(this));
    }

    @Override
    public void setAvatar(Uri avatarImageUri) {
        File avatarImage = ImagePickerHelper.uriToFile(avatarImageUri);
        onSuccess();
        apiRequests.updateUserImage(avatarImage, new UserFeedCallback(this));
    }

    @Override
    public void setBio(String text) {
        description = text;
    }

    @Override
    public EHFeedUser getUser(){
        return user;
    }

    @Override
    public void setFollowing(boolean following){
        updatingDescription = following;
    }

    @Override
    public void onViewProfile() {
        if(view instanceof UserFeedActions) {
            ((UserFeedActions) view).notifyUserSelected();
        }
    }

    @Override
    public void onSupport() {
        if(view instanceof UserFeedActions) {
            ((UserFeedActions) view).showSupportDialog();
        }
    }

    @Override
    public void onChangeLanguage() {
        if(view instanceof UserFeedActions) {
            ((UserFeedActions) view).showLanguageDialog();
        }
    }

    @Override
    public void onLogout() {
        eventBus.post(new AuthEvent());
    }

    @Override
    public void onTakePhoto() {
        if(view instanceof UserFeedActions) {
            ((UserFeedActions) view).takePhotoWithCamera();
        }
    }

    @Override
    public void onChooseFromGallery() {
        if(view instanceof UserFeedActions) {
            ((UserFeedActions) view).pickPhotoFromGallery();
        }
    }

    @Override
    public void showProgress() {
        onSuccess();
        // Sends a delete of the current user's image, wrapped so that UserFeedCallback receives
        // the result.
        apiRequests.service.deleteCurrentUserImage(apiRequests.wrapListener(new UserFeedCallback(this)));
    }

    @Override
    public void onProfileImageLongClick() {
        if(view instanceof UserFeedActions) {
            ((UserFeedActions) view).showDeletePhotoDialog();
        }
    }

    @Override
    public void refresh() {
        loadFeed(false);
        // The feed is reloaded for any profile, but the header state is only rebuilt for the
        // user's own profile.
        if(isOwnProfile()) {
            notifyViewUpdate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a profile load that is still in flight from being handled after the screen stops.
        if(pendingUserRequest!=null) {
            pendingUserRequest.cancelled = true;
        }
    }

    @Override
    public boolean isOwnProfile() {
        // A null user counts as the own profile, which lets reloadUser fetch the current user's
        // profile before any user is known.
        return user == null || user.getId() == AppPreferences.getFeedProfileId();
    }

    @Override
    public void onProfileImageClick(EHFeedUser feedUser) {
        eventBus.post(new FeedUserPin(feedUser));
    }

    @Override
    public void onReport(EHFeedUser feedUser) {
        // These handlers ignore a null user and otherwise post an event that carries the user or
        // its id.
        if ( feedUser != null ) eventBus.post(new FeedRefKey(feedUser.getId()));
    }

    @Override
    public void onAllowFollower(EHFeedUser feedUser) {
        if ( feedUser != null ) eventBus.post(new FeedIdHolder(feedUser.getId()));

    }

    @Override
    public void onDenyFollower(EHFeedUser feedUser) {
        if ( feedUser != null ) eventBus.post(new FeedUserCell(feedUser));
    }

    @Override
    public long getOwnerId() {
        // With no user loaded the owner id is -2, and both feed fetches pass that value on.
        return user != null ? user.getId() : -2;
    }

    @Override
    public void fetchLatestFeed(ApiRequests.Listener<List<FeedEntry>> callback) {
        // Passes -1 as the marker for the newest entries, while fetchFeedBefore pages with the
        // caller's marker.
        apiRequests.fetchLatestFeeds(getOwnerId(), -1L, callback);
    }

    @Override
    public void fetchFeedBefore(long feedMarker, ApiRequests.Listener<List<FeedEntry>> callback) {
        apiRequests.fetchLatestFeeds(getOwnerId(), feedMarker, callback);
    }

    @Override
    public void onDescriptionAccepted(String description) {
        final EHFeedUser.UpdateHunterDescriptionRequest request = new EHFeedUser.UpdateHunterDescriptionRequest(description);
        onSuccess();
        apiRequests.service.updateCurrentUserDescription(request, apiRequests.wrapListener(new ApiRequests.EmptyListener<Response>() {
            @Override
            public void onError(EHAPIError error) {
                UserFeedPresenter.this.onError(error);
            }

            @Override
            public void onSuccess(Response result) {
                // When the update succeeds the flag is cleared and only the profile is reloaded,
                // so reloadUser(false, false) ends in updateView(false) rather than a feed reload.
                updatingDescription = false;
                reloadUser(false, false);
            }
        }));
    }

    /**
     * Fetches the user profile, stores the result in user, then picks the follow-up: reloadFeeds
     * true runs loadFeed(true); otherwise reloadFeedsIfCurrentUser true runs the base class
     * loadFeed(false); otherwise only updateView(false) runs.
     */
    public final void reloadUser(final boolean reloadFeeds, final boolean reloadFeedsIfCurrentUser){

        // Flags any earlier request first, so that only this newest listener drives the result.
        if(pendingUserRequest!=null) pendingUserRequest.cancelled = true;
        pendingUserRequest = new ApiRequests.EmptyListener<EHFeedUser>() {
            @Override
            public void onError(EHAPIError error) {
                UserFeedPresenter.this.onError(error);
            }

            @Override
            public void onSuccess(EHFeedUser result) {
                user = result;
                if(reloadFeeds) {
                    loadFeed(true);
                } else {
                    if(reloadFeedsIfCurrentUser) {
                        UserFeedPresenter.super.loadFeed(false);
                    } else {
                        updateView(false);
                    }
                }
            }
        };


        onSuccess();
        // In the else branch user is non-null, since isOwnProfile is true whenever user is null.
        if(this.isOwnProfile()){
            apiRequests.fetchCurrentUserFeedProfile(pendingUserRequest);
        } else {
            apiRequests.fetchUserFeedProfile(user.getId(), pendingUserRequest);
        }
    }


    public void onEventMainThread(FeedUserTag feedUserTag) {
        // Applies the posted user only when showing the own profile.
        if(isOwnProfile()) {
            this.user = feedUserTag.feedUser;
            notifyViewUpdate();
        }
    }

    public void onEventMainThread(FeedUserRelay event) {
        // Applies only to another user's profile whose id matches the event's user, then reloads
        // the feed for it.
        if(!isOwnProfile() && this.user != null && this.user.getId().equals(event.feedUser.getId())) {
            this.user = event.feedUser;
            loadFeed(false);
        }
    }
    public void onEventMainThread(MessageMarker userTag) {
        if ( view instanceof UserFeedActions) {
            UserFeedActions feedUserActions = (UserFeedActions)view;
            feedUserActions.dismissSupportDialog();
        }
    }

    @Override
    public void onEventMainThread(UnreadCounters.CounterEvent event) {
        if(isOwnProfile()) {
            notifyViewUpdate();
        }
    }

    public final void notifyViewUpdate() {
        if(view instanceof UserFeedActions) {
            // Checks for UserFeedActions but casts the view to FeedScreen to deliver the rebuilt
            // state.
            FeedScreen feedScreen = (FeedScreen)view;
            FeedState feedState  = buildFeedState();
            feedScreen.onFeedRefreshed(feedState);
        }
    }

    public void onEventMainThread(ErrorReport error) {
        // On an ErrorReport event the language dialog is closed and the view is told that the
        // language changed.
        if(view instanceof UserFeedActions) {
            ((UserFeedActions) view).dismissLanguageDialog();
            ((UserFeedActions) view).onLanguageChanged();
        }
    }
}
