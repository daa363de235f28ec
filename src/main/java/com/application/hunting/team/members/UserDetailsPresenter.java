/*
 * Loads one user's feed profile and shows it as SpinnerData: image, full name, six contact fields
 * and an about text. onStart registers for bus events, cancels any earlier listener and asks the
 * session manager to fetch the user through a UserDetailsCallback. refreshDetails builds the
 * display from the user field. For another user, tapping the email row posts a TitlePayload, and
 * tapping the mobile row asks a DogsView to open the call/SMS popup. For the logged-in user, bus
 * events carrying a feed user replace the shown data.
 */
package com.application.hunting.team.members;

import com.application.hunting.R;
import com.application.hunting.common.core.ui.FieldData;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHFeedUser;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.hunting.payload.UserProfile;
import app.hunting.user.ProfileEditView;
import app.hunting.user.SpinnerData;
import app.hunting.user.UserEditPresenter;
import app.payload.message.BodyPayload;
import app.payload.message.SubjectPayload;
import app.payload.message.TitlePayload;
import app.feed.FeedUserRelay;
import app.feed.FeedUserTag;
import app.team.members.DogsView;
import app.team.members.UserDetailsCallback;
import app.image.circle.CropSpec;

import java.util.ArrayList;

public class UserDetailsPresenter
        extends LcaPresenterBase<ProfileEditView>
        implements UserEditPresenter {

    /**
     * Stays -1 until refreshDetails has shown data, so no row index matches before then.
     */
    public int emailIndex = -1;
    public int mobileIndex = -1;

    public final Long userId;
    public final boolean isCurrentUser;

    public EHFeedUser user;
    public ApiRequests.EmptyListener<EHFeedUser> userCallback;

    public UserDetailsPresenter(final Long userId) {
        super();
        this.userId = userId;

        UserProfile userProfile = AppPreferences.getLoggedUser();

        // False when no one is logged in or the logged user has no id; equals compares the Long
        // values, not the references.
        isCurrentUser = userProfile != null
                && userProfile.id != null
                && userProfile.id.equals(userId);
    }

    @Override
    public void onStart() {
        registerEventBus();

        if (userCallback != null) {
            userCallback.cancelled = true;
        }
        // A new listener each start; the previous one is flagged cancelled first.
        userCallback = new UserDetailsCallback(this);

        onSuccess();

        sessionManager.fetchFeedUser(userId, userCallback);
    }

    public void refreshDetails() {
        // The about text comes from the hunter description; it is only passed into the filled
        // SpinnerData.
        String cityInfoText = user != null ? user.getHunterDescription() : null;
        FieldData cityInfo = new FieldData<>(0, R.string.about_user, cityInfoText);

        SpinnerData spinnerData;

        if (user != null) {
            String imageUrl = user.getProfileImageUrl();
            CropSpec cropSpec = new CropSpec(imageUrl);
            user.getProfileThumbnailUrl();
            cropSpec.height = R.drawable.avatar_icon;
            cropSpec.width = R.drawable.avatar_icon;
            String fullName = user.fullName();

            ArrayList<FieldData<String>> fields = new ArrayList<>();
            // Each index is recorded alongside its row so setIndex can match taps: row 0 is email
            // and row 1 is mobile.
            emailIndex = 0;
            // For the logged-in user the type is null and the last flag false, so their own email
            // and mobile are plain fields. Other users get LINK and COLOR_TEXT.
            fields.add(new FieldData(0, R.string.email, user.getEmail(),
                    isCurrentUser ? null : FieldData.FieldType.LINK, !isCurrentUser));
            mobileIndex = 1;
            fields.add(new FieldData(1, R.string.text_phone, user.getMobile(),
                    isCurrentUser ? null : FieldData.FieldType.COLOR_TEXT, !isCurrentUser));
            // Rows 2 to 5 use the plain constructor with no type or flag.
            fields.add(new FieldData(2, R.string.text_address, user.getAddress()));
            fields.add(new FieldData(3, R.string.text_postalcode, user.getZip()));
            fields.add(new FieldData(4, R.string.text_city, user.getCity()));
            fields.add(new FieldData(5, R.string.text_country, user.getCountry()));

            spinnerData = new SpinnerData(cropSpec, fullName, fields, cityInfo);
        } else {
            spinnerData = new SpinnerData();
        }

        if (isViewAttached()) {
            view.showData(spinnerData);
        }
    }

    @Override
    public int getIndex() {
        return R.string.text_user_info;
    }

    @Override
    public void setIndex(int index) {
        // The email check runs first and returns. The mobile row only opens the popup when the
        // view also implements DogsView.
        if (index == emailIndex) {
            eventBus.post(new TitlePayload(user.getEmail()));

            return;
        }

        if (index == mobileIndex && view instanceof DogsView) {
            ((DogsView) view).refreshDogs();
        }
    }

    public void callUser() {
        // Uses the last fetched or event-supplied profile.
        eventBus.post(new SubjectPayload(user.getMobile()));
    }

    public void smsUser() {
        eventBus.post(new BodyPayload(user.getMobile()));
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        // Only flags the listener; the next onStart cancels it again and replaces it.
        if ( userCallback != null) {
            userCallback.cancelled = true;
        }
    }

    @Override
    public void detachView() {
        // The bus is unregistered here as well as in onStop.
        hideLoadingIfAttached();

        unregisterEventBus();
        view = null;
    }

    // EventBus
    @SuppressWarnings("unused")
    public void onEventMainThread(FeedUserTag payload) {
        // Only the logged-in user's own page reacts; pages for other users keep their fetched
        // data.
        if (isCurrentUser) {
            user = payload.feedUser;
            refreshDetails();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FeedUserRelay payload) {
        // Handled exactly like the FeedUserTag event above.
        if (isCurrentUser) {
            user = payload.feedUser;
            refreshDetails();
        }
    }
}
