/*
 * Drives the screen for creating or editing a hunting report. onStart sends two requests: one for
 * the team union connection, answered into ReportEditingCallback, and one for the user list,
 * answered into ReportEditingLoadCallback. That second listener also gets the report being edited:
 * the stored one when reportId is set, or a fresh report dated now when reportId is null. Each
 * listener is kept in a field so a later onStart or onStop can flag it cancelled. Events posted on
 * the event bus reload the stored report into the view.
 */
package com.application.hunting.team.reports;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHUser;

import api.callback.ApiRequests;
import api.callback.ApiRequests.EmptyListener;
import api.callback.StandLookupCallback;
import app.hunting.HuntingReportData;
import app.hunting.MainTeam;
import app.dao.DaoAccess;
import app.hunting.report.callback.ReportEditingCallback;
import app.hunting.report.callback.ReportEditingLoadCallback;
import app.hunting.report.view.ReportEditView;
import app.map.model.GeoEvent;
import app.map.model.GeoLayer;
import app.map.model.RecordId;
import app.mvp.BasePresenter;

import java.util.List;

import org.joda.time.DateTime;

public class HuntingReportEditingPresenter extends LcaPresenterBase<ReportEditView> implements BasePresenter<ReportEditView> {

    public HuntingReportEditingPresenter(Long reportId) {
        this.reportId = reportId;
    }

    public Long reportId;

    public Boolean hasMainTeam = false;

    public ReportInfoTabMenuHelper.ReportInfoTabBarEnum selectedTab = null;

    // A main team counts only when it has a non-zero id and a non-empty name.
    public static void updateMainTeamFlag(HuntingReportEditingPresenter presenter, MainTeam mainTeam) {
        if (mainTeam != null) {
            presenter.hasMainTeam = mainTeam.mainTeamId.intValue() != 0 && mainTeam.mainTeamName.length() != 0;
        } else {
            presenter.hasMainTeam = Boolean.FALSE;
        }
    }

    @Override
    public void onStart() {
        registerEventBus();
        // load unions.
        // if report exists, load report.
        // else just create report with startSeg = curTime, endSeg = curTime.
        if (teamUnionCallback != null) {
            teamUnionCallback.cancelled = true;
        }
        teamUnionCallback = new ReportEditingCallback(this);
        onSuccess();
        ApiRequests appRequests = EasyhuntApp.apiRequests;
        EmptyListener<MainTeam> unionCallback = teamUnionCallback;
        StandLookupCallback requestCallback = new StandLookupCallback(appRequests, unionCallback, unionCallback);
        appRequests.service.getTeamUnionConnection(requestCallback);

        EHHuntingReport report;
        if (reportId == null) {
            report = new EHHuntingReport();
            // Dates are kept in whole seconds, so 5250 ms becomes 5; start and end are the same
            // instant until changed.
            Long currentDate = DateTime.now().getMillis() / 1000;

            report.setStartDate(currentDate);
            report.setEndDate(currentDate);
            // Only the fresh report gets its sublists initialized here; a report read from the
            // database is passed on as stored.
            report.initializeSublists();
        } else {
            report = DaoAccess.getHuntingReportById(reportId);
        }

        if (usersCallback != null) {
            usersCallback.cancelled = true;
        }
        // The report is chosen before this listener is built so that the listener holds both the
        // report and, once it arrives, the user list.
        usersCallback = new ReportEditingLoadCallback(this, report);
        onSuccess();
        apiRequests.fetchUsers(usersCallback);
    }

    @Override
    public void detachView() {
        // Called before view is cleared, as it works on the attached view.
        hideLoadingIfAttached();
        unregisterEventBus();
        view = null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onStop() {
        // Flags the four listeners held in fields; teamUnionCallback is not among them and is only
        // flagged by the next onStart. Cancelling is by flag alone; the requests themselves are
        // not withdrawn here.
        unregisterEventBus();

        if (commentPostCallback != null) {
            commentPostCallback.cancelled = true;
        }

        if (teamPostCallback != null) {
            teamPostCallback.cancelled = true;
        }

        if (dogsCallback != null) {
            dogsCallback.cancelled = true;
        }

        if (usersCallback != null) {
            usersCallback.cancelled = true;
        }
    }

    public final void reloadReport() {
        // A new report has no reportId and is never reloaded; nothing happens while no view is
        // attached.
        if (isViewAttached() && reportId != null) {
            hideLoadingIfAttached();
            EHHuntingReport report = DaoAccess.getHuntingReportById(reportId);
            view.updateReport(report);
        }
    }

    /**
     * Event-bus handlers: the payload is ignored, and an event of any of these three types reloads
     * the report from the database.
     */
    public void onEventMainThread(GeoEvent dummy) {
        reloadReport();
    }

    public void onEventMainThread(RecordId dummy) {
        reloadReport();
    }

    public void onEventMainThread(GeoLayer layer) {
        reloadReport();
    }

    /**
     * Not assigned in this class; onStop flags whichever of them are set.
     */
    public EmptyListener<HuntingReportData.ReportId> teamPostCallback;
    public EmptyListener<HuntingReportData.ReportId> commentPostCallback;
    public EmptyListener<MainTeam> teamUnionCallback;
    public EmptyListener<List<EHUser>> usersCallback;
    public EmptyListener<List<EHDog>> dogsCallback;
}
