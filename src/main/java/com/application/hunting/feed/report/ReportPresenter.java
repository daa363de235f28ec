/*
 * Holds the report target and chooses the report options, meaning the reasons, prompt and title,
 * from the report type when the presenter is built.
 */
package com.application.hunting.feed.report;

import com.application.hunting.common.mvp.LcaPresenterBase;

import app.mvp.BasePresenter;
import app.feed.report.PostReportOptions;
import app.feed.report.ReportErrorView;
import app.feed.report.ReportOptions;
import app.feed.report.UserReportOptions;

public class ReportPresenter extends LcaPresenterBase<ReportErrorView> implements BasePresenter<ReportErrorView> {

    public Long objectId;
    public ReportFragment.ReportType reportType;
    public ReportOptions reportStrategy;

    /**
     * The id is stored unchanged whatever the type. USER selects UserReportOptions and POST
     * selects PostReportOptions, while a null type leaves reportStrategy null.
     */
    public ReportPresenter(ReportFragment.ReportType type, Long userId) {
        super();
        this.objectId = userId;
        this.reportType = type;
        this.reportStrategy = null;
        if (this.reportType != null) {
            if (reportType == ReportFragment.ReportType.USER) reportStrategy = new UserReportOptions();
            else if (reportType == ReportFragment.ReportType.POST) reportStrategy = new PostReportOptions();
        }
    }

    /**
     * No work happens on start, because everything this presenter needs is set in the constructor.
     */
    @Override
    public void onStart() {
    }

}
