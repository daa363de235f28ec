/*
 * Loads hunting years one page at a time and passes each page to a ReportYearsView. Every load
 * first marks the previous request's listener cancelled, then sends a new request at the given
 * offset. Bus events and resume both reload from offset 0, and onStop cancels the pending request.
 */
package com.application.hunting.team.reports;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHHuntingYear;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.map.model.GeoRegion;
import app.map.model.GeoShape;
import app.map.model.LocatedId;
import app.mvp.BasePresenter;
import app.hunting.report.view.ReportYearsView;

import java.util.List;

public class HuntingReportListPresenter extends LcaPresenterBase<ReportYearsView> implements BasePresenter<ReportYearsView> {

    /**
     * Static page size, also read by the list fragment's scroll listener, so changing it changes
     * both.
     */
    public static Integer PAGE_SIZE = 10;

    public ApiRequests.EmptyListener<List<EHHuntingYear>> reportsCallback;
    public List<EHHuntingYear> reports;

    public HuntingReportListPresenter() {}

    @Override
    public void onStart() {
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        cancelPendingRequest();
    }

    @Override
    public void resume() {
        loadReports(0);
    }

    public final void cancelPendingRequest() {
        if (this.reportsCallback != null) {
            this.reportsCallback.cancelled = true;
        }
    }

    public final void loadReports(Integer offset) {
        cancelPendingRequest();
        this.reportsCallback = new ApiRequests.EmptyListener<List<EHHuntingYear>>() {
            @Override
            public void onError(EHAPIError error) {
                // On error the listener marks itself cancelled before the presenter's error
                // handling runs.
                HuntingReportListPresenter.cancelPendingRequestStatic(HuntingReportListPresenter.this);
                HuntingReportListPresenter.this.onError(error);
            }

            @Override
            public void onSuccess(List<EHHuntingYear> list) {
                // The page is stored even when no view is attached; only an attached view gets
                // pause() followed by showYears.
                HuntingReportListPresenter.this.reports = list;
                if (HuntingReportListPresenter.this.isViewAttached()) {
                    HuntingReportListPresenter.this.pause();
                    HuntingReportListPresenter.this.view.showYears(HuntingReportListPresenter.this.reports);
                }
            }
        };
        onSuccess();
        EasyhuntApp.apiRequests.fetchHuntingYears(offset, PAGE_SIZE, this.reportsCallback);
    }

    public static void cancelPendingRequestStatic(HuntingReportListPresenter huntingReportListPresenter) {
        huntingReportListPresenter.cancelPendingRequest();
    }

    @Override
    public void detachView() {
        // Unlike onStop, detaching does not cancel a pending request.
        pause();
        unregisterEventBus();
        this.view = null;
    }

    public void onResume() {}

    // Each of these events reloads the first page of reports
    public void onEventMainThread(LocatedId locatedId) {
        loadReports(0);
    }

    public void onEventMainThread(GeoRegion geoRegion) {
        loadReports(0);
    }

    public void onEventMainThread(GeoShape geoShape) {
        loadReports(0);
    }
}
