/*
 * View contract for editing a hunting report: the presenter shows the report with its dogs,
 * toggles saving, shows or clears input errors, switches tabs, opens report items by object or by
 * report and item id, and posts a creation and post id pair.
 */
package app.hunting.report.view;

import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.team.reports.ReportInfoTabMenuHelper;
import com.application.hunting.team.reports.enums.EditHuntingReportInputError;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;

import java.util.List;

import app.mvp.MvpView;

public interface ReportEditView extends MvpView {
    void showReport(EHHuntingReport report, List<EHDog> dogs);

    void setSaveEnabled(Boolean enabled);

    EHHuntingReport getReport();

    void showInputError(EditHuntingReportInputError error);

    void updateReport(EHHuntingReport report);

    void selectTab(ReportInfoTabMenuHelper.ReportInfoTabBarEnum tabType);

    void openReportItem(EHHuntingReportItem item);

    /**
     * Takes the report id first and the item id second, matching AwardItemViewHolder's call.
     */
    void openReportItemById(Long id, Long itemId);

    void showWeatherRow(HuntingReportHelper.WeatherRowEnum weatherType);

    void showCreateError(String message);

    void postIdPair(Long creationId, Long postId);

    void clearInputErrors();
}
