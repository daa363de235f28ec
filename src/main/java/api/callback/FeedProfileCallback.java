/*
 * Processes the current user's feed profile. It stores the profile id and new-follower count in
 * preferences, and updates the stored logged user's image filename when the two differ. It then
 * posts a FeedUserTag event and calls the listener. On failure, the listener sees only EHAPIError
 * causes and handleError reports every error.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.network.error.EHAPIError;

import app.core.AppPreferences;
import app.hunting.payload.UserProfile;
import app.feed.FeedUserTag;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedProfileCallback implements Callback<EHFeedUser> {

    private final ApiRequests.Listener<EHFeedUser> listener;
    private final ApiRequests apiRequests;

    public FeedProfileCallback(ApiRequests apiRequests, ApiRequests.Listener<EHFeedUser> listener) {
        this.apiRequests = apiRequests;
        this.listener = listener;
    }

    @Override
    public void success(EHFeedUser feedUser, Response response) {
        // feed profile id
        long feedProfileId = feedUser.getId();

        AppPreferences.prefs.edit()
                .putLong("feedProfileIdPref", feedProfileId)
                .apply();

        // new followers count
        int newFollowersCount;

        Integer followers = feedUser.getCountNewFollowers();
        // A missing count is stored as 0.
        if (followers == null) {
            newFollowersCount = 0;
        } else {
            newFollowersCount = followers;
        }

        AppPreferences.prefs.edit()
                .putInt("newFollowersCountPref", newFollowersCount)
                .apply();

        // check image update
        String feedImageFilename = feedUser.getImageFilename();

        UserProfile user = AppPreferences.getLoggedUser();

        // With no logged user saved, the image check is skipped.
        if (user != null) {
            String image = user.imageFilename;

            // The comparison ignores case: a filename that differs only in case counts as
            // unchanged, and a null server filename clears a stored one. For example, a stored
            // a.JPG against a server value a.jpg leaves the user as it is.
            if ((feedImageFilename != null && !feedImageFilename.equalsIgnoreCase(image))
                    || (feedImageFilename == null && image != null)) {
                // if image changed
                user.imageFilename = feedImageFilename;
                AppPreferences.setLoggedUser(user);
            }
        }

        // post bus event
        FeedUserTag feedUserTag = new FeedUserTag(feedUser);
        EasyhuntApp.eventBus.post(feedUserTag);

        if (listener != null) {
            listener.onSuccess(feedUser);
        }
    }

    /**
     * No cancellation check is made here, unlike the BaseCallback subclasses.
     */
    @Override
    public void failure(RetrofitError error) {
        error.getMessage();

        if (listener != null) {
            if (error.getCause() instanceof EHAPIError) {
                listener.onError((EHAPIError) error.getCause());
            }
        }

        apiRequests.handleError(error);
    }
}
