/*
 * View contract for one report item, called by the item callbacks to refresh the dog list, show an
 * item's detail or open it for editing.
 */
package app.hunting.report.view;

import com.application.hunting.dao.EHHuntingReportItem;

import app.mvp.MvpView;

public interface ReportItemView extends MvpView {
    void showProgress();

    void refreshItems();

    void showEmpty();

    EHHuntingReportItem getReportItem();

    void showItemDetail(EHHuntingReportItem item);

    void showItemEdit(EHHuntingReportItem item);

    void showTeamUnionSwitch();
}
