/*
 * Once the server accepts an update notice, starts a fetch of positions and chat messages through
 * ApiRequests. Failures go only to handleError.
 */
package api.callback;

import app.hunting.payload.UpdateNotice;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TimestampCallback implements Callback {

    public final UpdateNotice body;
    public final ApiRequests api;

    public TimestampCallback(ApiRequests api, UpdateNotice updateRequest) {
        this.api = api;
        this.body = updateRequest;
    }

    @Override
    public void failure(RetrofitError error) {
        error.toString();
        api.handleError(error);
    }

    @Override
    public void success(Object o, Response response) {
        Response res = (Response) o;
        res.getStatus();
        long lastWorked = body.updated;
        // The fetch runs after every successful update, with a null argument.
        api.fetchPositionsAndChatMessages(null);
    }
}
