/*
 * Reacts to a tab change on the report editing screen by storing the chosen tab in the fragment's
 * presenter. When a view is attached, it also asks that view to select the tab. The tab is stored
 * first, so the choice stays on the presenter even while no view is attached.
 */
package app.hunting.report.callback;

import com.application.hunting.team.reports.HuntingReportEditingFragment;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;
import com.application.hunting.team.reports.ReportInfoTabMenuHelper;

public class ReportEditingTabListener implements ReportInfoTabMenuHelper.TabSelectionListener {

	public final HuntingReportEditingFragment fragment;

	public ReportEditingTabListener(HuntingReportEditingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(ReportInfoTabMenuHelper.ReportInfoTabBarEnum info) {
		HuntingReportEditingPresenter presenter = fragment.presenter;
		presenter.selectedTab = info;

		// update panel content
		if (presenter.isViewAttached()) {
			presenter.view.selectTab(presenter.selectedTab);
		}
	}
}
