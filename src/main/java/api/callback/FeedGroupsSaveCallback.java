package api.callback;

import app.dao.DaoAccess;
import com.application.hunting.dao.EHFeedGroup;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedGroupsSaveCallback implements Callback<List<EHFeedGroup>> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    /**
     * Stores the received feed groups and forwards them to the listener.
     * On failure, the client handles the error for the listener.
     */
    public FeedGroupsSaveCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(List<EHFeedGroup> feedGroups,
                        Response rawResponse) {
        // If the listener is cancelled, the groups are not stored.
        if (!ApiRequests.isListenerCancelled(client, listener)) {
            // Same save as for followed groups, but with false. No fetched flag is set here.
            DaoAccess.saveFeedGroups(feedGroups, false);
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
