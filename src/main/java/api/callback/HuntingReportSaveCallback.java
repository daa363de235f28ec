/*
 * Saves a hunting report returned by the server and passes the stored copy to the listener,
 * skipping both once the listener is cancelled. Three DaoAccess assign calls run on the report
 * first, each given the report as a one-element list, and saveHuntingReports then writes it with
 * the flag false.
 */
package api.callback;

import com.application.hunting.dao.EHHuntingReport;

import app.dao.DaoAccess;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HuntingReportSaveCallback implements Callback<EHHuntingReport> {
    public final ApiRequests client;
    public final ApiRequests.Listener listener;
    public final Long reportId;

    /**
     * Stores the received hunting report and passes the cached report to the listener.
     * On failure, the client handles the error for the listener.
     */
    public HuntingReportSaveCallback(ApiRequests client, ApiRequests.Listener listener, Long reportId) {
        super();
        this.client = client;
        this.listener = listener;
        this.reportId = reportId;
    }


    @Override
    public void success(EHHuntingReport response,
                        Response rawResponse) {
        if (!ApiRequests.isListenerCancelled(client, listener)) {
            DaoAccess.assignReportItemIds(Collections.singletonList(response));
            DaoAccess.assignReportDogIds(Collections.singletonList(response));
            DaoAccess.assignReportMemberIds(Collections.singletonList(response));
            // The assign calls come first so that whatever they set on the report is in place when
            // it is saved.
            DaoAccess.saveHuntingReports(Collections.singletonList(response), false);

            if (listener != null) {
                // The listener gets the row reread by reportId, not the response object.
                EHHuntingReport cachedResponse = DaoAccess.getHuntingReportById(reportId);
                listener.onSuccess(cachedResponse);
            }
        }
    }


    @Override
    public void failure(RetrofitError error) {
        client.handleFailure(listener, error, true);
    }
}
