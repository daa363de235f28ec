package api.callback;

import app.core.AppPreferences;
import com.application.hunting.dao.EHFeedGroup;
import app.dao.DaoAccess;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the received followed feed groups and forwards them to the listener.
 */
public class FollowedGroupsCallback implements Callback<List<EHFeedGroup>> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    /**
     * Forwards the event to the registered {@link ApiRequests.Listener}.
     * On failure, the client handles the error for the listener.
     */
    public FollowedGroupsCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(List<EHFeedGroup> feedGroups,
                        Response rawResponse) {
        // If the listener is cancelled, neither the flag nor the groups are stored, so the fetch
        // still counts as unfinished.
        if (!ApiRequests.isListenerCancelled(client, listener)) {
            // Set the flag, that fetching of followed groups is finished.
            AppPreferences.prefs.edit().putBoolean(
                    "followedGroupsFetchedPref", true
            ).apply();

            // The flag is written with apply(), which commits asynchronously, before the groups
            // are saved. The groups reach the listener only after this save.
            DaoAccess.saveFeedGroups(feedGroups, true);
            if (listener != null) {
                listener.onSuccess(feedGroups);
            }
        }
    }


    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(listener, error, true);
    }
} // class end
