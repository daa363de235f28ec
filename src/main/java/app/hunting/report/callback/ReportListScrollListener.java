/*
 * Pages the hunting report list: when the endless scroll base wants more, it sums the hunts held
 * in every loaded year and asks the presenter for reports from that offset; after idle it reloads
 * from zero.
 */
package app.hunting.report.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.dao.EHHuntingYear;
import com.application.hunting.team.reports.HuntingReportListFragment;
import com.application.hunting.team.reports.HuntingReportListPresenter;

import app.syledor.EndlessScrollListener;

public class ReportListScrollListener extends EndlessScrollListener {
    public final HuntingReportListFragment fragment;

    public ReportListScrollListener(HuntingReportListFragment fragment, LinearLayoutManager layoutManager, Integer visibleThreshold, Integer startPage) {
        super(layoutManager, visibleThreshold, startPage);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RecyclerView view) {
        HuntingReportListPresenter presenter = fragment.presenter;
        // With no years loaded there is no offset to continue from, so nothing is requested.
        if (presenter.reports.size() == 0) {
            return;
        }
        // Next page starts after all hunts already loaded across the years
        int last = 0;
        for (EHHuntingYear yearHunting : presenter.reports) {
            // Example: two years holding 10 and 5 hunts give last = 15, so the next request starts
            // at offset 15.
            last += yearHunting.getHuntList().size();
        }
        presenter.loadReports(last);
    }

    @Override
    public void onLoadMoreAfterIdle(RecyclerView view) {
        fragment.presenter.loadReports(0);
    }
}
