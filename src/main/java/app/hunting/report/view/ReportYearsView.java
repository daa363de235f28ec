/*
 * View contract that receives the hunting years to display.
 */
package app.hunting.report.view;

import com.application.hunting.dao.EHHuntingYear;

import java.util.List;

import app.mvp.MvpView;

public interface ReportYearsView extends MvpView {
    void showYears(List<EHHuntingYear> years);
}
