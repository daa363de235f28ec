/*
 * Deletes the cached hunting report once the server confirms the deletion, then passes the raw
 * response to the result listener; both steps are skipped when that listener is cancelled.
 * Failures fall to ApiRequests.BaseCallback.
 */
package api.callback;

import app.dao.DaoAccess;

import retrofit.client.Response;

public class ReportDeleteCallback extends ApiRequests.BaseCallback<Response> {
    public final ApiRequests client;

    public final ApiRequests.Listener resultListener;
    public final Long reportId;

    public ReportDeleteCallback(ApiRequests client,
                                ApiRequests.Listener listener,
                                ApiRequests.Listener resultListener,
                                Long reportId) {
        client.super(listener);
        this.client = client;
        this.resultListener = resultListener;
        this.reportId = reportId;
    }

    @Override
    public void success(Response response,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, resultListener)) {
            // Unboxing the Long into a long means a null reportId throws a NullPointerException
            // before any delete.
            long key = reportId;
            DaoAccess.getWritableSession().getEHHuntingReportDao().deleteByKey(key);

            if (resultListener != null) {
                resultListener.onSuccess(response);
            }
        }
    }
}
