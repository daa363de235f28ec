/*
 * Delivers a fetched feed post to the listener when one is set. On failure, an EHAPIError cause is
 * reported to a non-null listener, and the error then always goes to the owner's general error
 * handler.
 */
package api.callback;

import com.application.hunting.network.error.EHAPIError;

import app.feed2.FeedPost;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserResponseCallback implements Callback {

    public final ApiRequests owner;
    public final ApiRequests.Listener listener;

    public UserResponseCallback(ApiRequests requests, ApiRequests.Listener listener2) {
        owner = requests;
        listener = listener2;
    }

    @Override
    public void failure(RetrofitError error) {
        error.getMessage();
        if (listener != null && error.getCause() instanceof EHAPIError) {
            listener.onApiError((EHAPIError) error.getCause());
        }
        owner.handleError(error);
    }

    @Override
    public void success(Object o, Response response) {
        FeedPost post = (FeedPost) o;
        // Without a listener the fetched post is dropped.
        if (listener != null) {
            listener.onSuccess(post);
        }
    }
}
