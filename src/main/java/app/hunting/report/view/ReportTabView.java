/*
 * View contract for the report tabs, covering report updates, tab selection, deletion dialogs and
 * the comment list, input, update, menu and reporting.
 */
package app.hunting.report.view;

import android.view.View;

import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.team.reports.ReportInfoTabMenuHelper;

import app.mvp.MvpView;

public interface ReportTabView extends MvpView {
    void updateReport(EHHuntingReport report);

    void selectTab(ReportInfoTabMenuHelper.ReportInfoTabBarEnum tabType);

    void showDeleteReportDialog();

    void showDeleteCommentDialog(long feedEntryId, long commentId);

    void showComments();

    void clearCommentInput();

    void showUpdateCommentFragment(long feedEntryId, long commentId, String commentText);

    void sendUpdateCommentToHost();

    /**
     * FeedCommentViewHolder passes its feedId as the first argument here and to showCommentMenu.
     */
    void reportComment(long reportId, long commentId);

    void showCommentMenu(View anchor, long reportId, long commentId, String commentText);
}
