/*
 * Turns taps on a checkable report list into events: selecting a row posts a LocatedPoint with
 * that report's id and the fragment's location on the app event bus, and a long press goes to
 * ItemClickHelper with the row position.
 */
package app.hunting.report.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.team.reports.TodayReportListFragment;

import java.util.List;

import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import app.map.model.LocatedPoint;

public class ReportItemClickListener implements CheckableListAdapter.CheckableItemListener {
    public final List reports;
    public final TodayReportListFragment fragment;

    public ReportItemClickListener(TodayReportListFragment fragment, List reports) {
        this.fragment = fragment;
        this.reports = reports;
    }

    @Override
    public void onItemSelected(int pos) {
        // The raw list is cast per element, so any entry that is not an EHHuntingReport throws
        // ClassCastException here.
        EHHuntingReport report = (EHHuntingReport) reports.get(pos);
        EasyhuntApp.eventBus.post(new LocatedPoint(report.getId(), fragment.location));
    }

    @Override
    public void onItemLongClick(int pos) {
        ItemClickHelper.notifyItemClick(this, pos);
    }
}
