/*
 * Finishes a report save. Unless the listener is cancelled, a new report takes the server-assigned
 * id, and the report is then stored locally before the listener receives the id. Failures go
 * through handleFailure with reporting on.
 */
package api.callback;

import com.application.hunting.dao.EHHuntingReport;

import java.util.Collections;

import app.hunting.HuntingReportData;
import app.dao.DaoAccess;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportCallback extends ApiRequests.BaseCallback<HuntingReportData.ReportId> {

    private final EHHuntingReport report;
    private final ApiRequests apiRequests;
    private final ApiRequests.Listener<HuntingReportData.ReportId> listener;
    private final Boolean isNew;

    public ReportCallback(ApiRequests apiRequests, ApiRequests.Listener<HuntingReportData.ReportId> baseListener,
                          ApiRequests.Listener<HuntingReportData.ReportId> listener, Boolean isNew,
                          EHHuntingReport report) {
        apiRequests.super(baseListener);

        this.apiRequests = apiRequests;
        this.listener = listener;
        this.isNew = isNew;
        this.report = report;
    }

    @Override
    public void failure(RetrofitError error) {
        apiRequests.handleFailure(listener, error, true);
    }

    @Override
    public void success(HuntingReportData.ReportId huntingReportId, Response response) {
        if (ApiRequests.isListenerCancelled(apiRequests, listener)) {
            return;
        }

        if (isNew) {
            // Only new reports take the id; an update keeps the id the report already had. isNew
            // must not be null.
            report.setId(huntingReportId.id);
        }

        // Saved as a one-element list with false. This is the same report object the caller passed
        // to saveReport.
        DaoAccess.saveHuntingReports(Collections.singletonList(report), false);

        if (listener != null) {
            listener.onSuccess(huntingReportId);
        }
    }
}
