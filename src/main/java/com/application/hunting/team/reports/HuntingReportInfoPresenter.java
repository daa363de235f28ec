/*
 * Holds the state behind the report info screen: the report, the feed entry whose comments are
 * shown with it, and listeners for pending requests. It is built either with a report already
 * stored locally or with just an id, in which case the constructor itself starts fetching the
 * report. loadFeedEntry fetches the comments and hands them to the view through showComments,
 * while saveCommentEdit, deleteComment and the fragment's delete dialog send changes to the
 * server. Events posted on the event bus reload the report from the database and push it to the
 * view.
 */
package com.application.hunting.team.reports;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.feed.FeedEntry;

import api.callback.ApiRequests;
import api.callback.ApiRequests.EmptyListener;
import api.callback.ErrorForwardingCallback;
import api.callback.HuntingReportSaveCallback;
import api.callback.PassThroughCallback;
import app.feed2.TextItem;
import app.dao.DaoAccess;
import app.hunting.report.callback.CommentDeleteCallback;
import app.hunting.report.callback.CommentUpdateCallback;
import app.hunting.report.callback.ReportInfoLoadCallback;
import app.hunting.report.view.ReportTabView;
import app.map.model.GeoEvent;
import app.map.model.GeoLayer;
import app.map.model.GeoShape;
import app.map.model.GeoTile;
import app.map.model.RecordId;
import app.mvp.BasePresenter;

import retrofit.client.Response;

public class HuntingReportInfoPresenter extends LcaPresenterBase<ReportTabView> implements BasePresenter<ReportTabView> {

    public EHHuntingReport report;

    public EmptyListener<EHHuntingReport> reportCallback;
    public EmptyListener<Response> deleteCallback;

    public EmptyListener<FeedEntry> feedEntryCallback;
    public FeedEntry feedEntry;

    public ReportInfoTabMenuHelper.ReportInfoTabBarEnum selectedTab = null;

    public HuntingReportInfoPresenter(EHHuntingReport report) {
        this.report = report;
    }

    /**
     * Leaves report null; the fetched report goes to ReportInfoLoadCallback, and code that reads
     * report.getId() needs it set first.
     */
    public HuntingReportInfoPresenter(Long reportId) {
        if (reportCallback != null) {
            reportCallback.cancelled = true;
        }
        reportCallback = new ReportInfoLoadCallback(this);
        onSuccess();
        ApiRequests apiRequests = this.apiRequests;
        EmptyListener<EHHuntingReport> callback = reportCallback;
        HuntingReportSaveCallback requestCallback = new HuntingReportSaveCallback(apiRequests, callback, reportId);
        apiRequests.service.fetchReportById(reportId, requestCallback);
    }

    @Override
    public void onStart() {
        registerEventBus();
    }

    @Override
    public void detachView() {
        hideLoadingIfAttached();
        unregisterEventBus();
        view = null;
    }

    @Override
    public void onStop() {
        // Only the feed entry listener is flagged here; the report and delete listeners are left
        // as they are.
        unregisterEventBus();
        cancelFeedEntryCallback();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public final void loadFeedEntry() {
        // Flag the previous listener so only the newest one is unflagged.
        cancelFeedEntryCallback();
        feedEntryCallback = new EmptyListener<FeedEntry>() {
            @Override
            public void onSuccess(FeedEntry response) {
                hideLoadingIfAttached();
                // The entry is kept even with no view attached, since showComments reads it from
                // here later.
                feedEntry = response;
                if (isViewAttached()){
                    view.showComments();
                }
            }

            @Override
            public void onError(EHAPIError error) {
                hideLoadingIfAttached();
                // A failed listener flags itself cancelled and forwards the error to the
                // presenter's own onError.
                cancelFeedEntryCallback();
                HuntingReportInfoPresenter.this.onError(error);
            }
        };

        onSuccess();
        ApiRequests appRequests = EasyhuntApp.apiRequests;
        // report must already be set; with the id constructor that means after the fetch has
        // delivered it.
        Long reportId = report.getId();
        appRequests.service.fetchFeedEntryByReportId(reportId, appRequests.wrapCallback(feedEntryCallback));
    }

    public final void cancelFeedEntryCallback() {
        if (feedEntryCallback != null) {
            feedEntryCallback.cancelled = true;
        }
    }

    /**
     * An event of any of these five types triggers the same refresh; the payload is not read.
     */
    public void onEventMainThread(GeoEvent dummy) {
        refreshReport();
    }

    public void onEventMainThread(GeoTile dummy) {
        refreshReport();
    }

    public void onEventMainThread(RecordId dummy) {
        refreshReport();
    }

    public void onEventMainThread(GeoLayer layer) {
        refreshReport();
    }

    public void onEventMainThread(GeoShape dummy) {
        refreshReport();
    }

    public final void refreshReport() {
        // Skipped with no attached view or before a report exists; the report is read again from
        // the database by id, so changes saved elsewhere show up.
        if (isViewAttached() && this.report != null) {
            EHHuntingReport report = DaoAccess.getHuntingReportById(this.report.getId());
            view.updateReport(report);
        }
    }

    public final void saveCommentEdit(final long commentId, String newCommentText) {
        onSuccess();
        ApiRequests apiRequests = this.apiRequests;
        // No listener is stored for this request or for deleteComment, so onStop cannot flag them;
        // the edit is sent as a TextItem pairing the comment id with its new text.
        CommentUpdateCallback commentUpdateCallback = new CommentUpdateCallback(this);
        TextItem content = new TextItem(commentId, newCommentText);
        apiRequests.service.updateComment(content, new ErrorForwardingCallback(apiRequests, commentUpdateCallback));
    }

    public final void deleteComment(long commentId) {
        onSuccess();
        ApiRequests apiRequests = this.apiRequests;
        CommentDeleteCallback callback = new CommentDeleteCallback(this);
        apiRequests.service.deleteCommentWithId(commentId, new PassThroughCallback(apiRequests, callback));
    }
}
