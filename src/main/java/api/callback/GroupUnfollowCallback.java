/*
 * Updates local data after the server confirms leaving a group. A group that can still be
 * suggested in the preferred language stays stored as not followed, with one member fewer. Any
 * other group is deleted, and then the listener is notified.
 */
package api.callback;

import com.application.hunting.dao.EHFeedGroup;

import app.dao.DaoAccess;
import app.image.util.LanguageUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupUnfollowCallback implements Callback {
    public final Long groupId;
    public final ApiRequests.Listener callback;
    public final ApiRequests api;

    public GroupUnfollowCallback(ApiRequests api, Long groupId, ApiRequests
            .Listener callback) {
        this.api = api;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        api.handleFailure(callback, error, true);
    }

    @Override
    public void success(Object o, Response response) {
        // A Void value can only be null, so the listener always receives null. Unlike most
        // callbacks here, there is no cancellation check.
        Void result = (Void) o;
        EHFeedGroup group = DaoAccess.getFeedGroupById(groupId);
        String languageToLoad = LanguageUtils.getPreferredLanguage();

        if (group != null) {
            if (group.canBeSuggested(languageToLoad)) {
                Integer recentCount = group.getCountMembers() - 1;
                group.setFollowed(false);
                // Clamped at zero: a count of 0 gives -1 here and is stored as 0.
                group.setCountMembers(recentCount < 0 ? 0 : recentCount);
                DaoAccess.saveFeedGroup(group);
            } else {
                long batId = group.getId();
                DaoAccess.getWritableSession().getEHFeedGroupDao().deleteByKey
                        (batId);
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
