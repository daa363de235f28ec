/*
 * Deletes the cached hunting report item once the server confirms the deletion, then passes the
 * raw response to the result listener. Both steps are skipped when that listener is cancelled.
 * Failures replace BaseCallback's handling and go to the client's handleFailure with the result
 * listener.
 */
package api.callback;

import app.dao.DaoAccess;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportItemDeleteCallback extends ApiRequests.BaseCallback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener resultListener;
    public final Long itemId;

    public ReportItemDeleteCallback(ApiRequests client,
                                    ApiRequests.Listener listener,
                                    ApiRequests.Listener resultListener,
                                    Long itemId
    ) {
        client.super(listener);
        this.client = client;
        this.resultListener = resultListener;
        this.itemId = itemId;
    }

    @Override
    public void success(Response response,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, resultListener)) {
            // A null itemId throws a NullPointerException on this unboxing before any delete.
            long key = itemId;
            DaoAccess.getWritableSession().getEHHuntingReportItemDao().deleteByKey(key);

            if (resultListener != null) {
                resultListener.onSuccess(response);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(resultListener, error, true);
    }
}
