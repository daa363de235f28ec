/*
 * Reacts to a tab change on the report info screen. It stores the tab in the fragment's presenter
 * and asks an attached view to select it. When the COMMENTS tab is chosen, it reloads the feed
 * entry, even if no view is attached.
 */
package app.hunting.report.callback;

import com.application.hunting.team.reports.HuntingReportInfoFragment;
import com.application.hunting.team.reports.HuntingReportInfoPresenter;
import com.application.hunting.team.reports.ReportInfoTabMenuHelper;

public class ReportInfoTabListener implements ReportInfoTabMenuHelper.TabSelectionListener {

	public final HuntingReportInfoFragment fragment;

	public ReportInfoTabListener(HuntingReportInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(ReportInfoTabMenuHelper.ReportInfoTabBarEnum info) {
		HuntingReportInfoPresenter presenter = fragment.presenter;
		presenter.selectedTab = info;

		// update panel content
		if (presenter.isViewAttached()) {
			presenter.view.selectTab(presenter.selectedTab);
		}

		if (info == ReportInfoTabMenuHelper.ReportInfoTabBarEnum.COMMENTS) {
			presenter.loadFeedEntry();
		}
	}
}
