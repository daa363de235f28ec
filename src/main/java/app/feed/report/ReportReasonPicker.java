/*
 * Turns a tap on a report reason into a report request. On a valid selection it shows loading on
 * the fragment and wraps a ReportCallback for the fragment's presenter in a cancellable response
 * callback. It then sends the chosen reason with the presenter's object id to the user or the feed
 * report endpoint, depending on the report type. Long clicks are routed through ItemClickHelper.
 */
package app.feed.report;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.feed.report.ReportFragment;
import com.application.hunting.feed.report.ReportPresenter;

import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import api.callback.ApiRequests;
import api.callback.CancellableResponseCallback;
import app.hunting.payload.TextRecord;

import java.util.List;

public class ReportReasonPicker implements CheckableListAdapter.CheckableItemListener {

    public final ReportFragment fragment;
    public final List<String> reasons;

    public ReportReasonPicker(ReportFragment fragment, List<String> reasons) {
        this.fragment = fragment;
        this.reasons = reasons;
    }

    @Override
    public void onItemSelected(int idx) {

        // Only an index below the list size sends a request; for example, with three reasons an
        // index of 3 does nothing.
        if (idx < reasons.size()) {

            ReportPresenter presenter = fragment.presenter;
            String reason = reasons.get(idx);
            fragment.showLoading();
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            ReportFragment.ReportType reportType = presenter.reportType;
            Long reportedId = presenter.objectId;
            ReportCallback callback = new ReportCallback(presenter);
            TextRecord request = new TextRecord(reportedId, reason);
            // The same ReportCallback instance fills both listener arguments of the cancellable
            // wrapper.
            CancellableResponseCallback responseCallback = new CancellableResponseCallback(apiRequests, callback, callback);
            // first report type reports a user, the second one a feed post
            int ordinal = reportType.ordinal();
            // Any ordinal other than 0 or 1 falls through without sending a request.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    apiRequests.api.reportFeed(request, responseCallback);
                }
            } else {
                apiRequests.api.reportUser(request, responseCallback);
            }

        }
    }

    @Override
    public void onItemLongClick(int idx) {
        // Hands this listener and the index to ItemClickHelper.
        ItemClickHelper.notifyItemClick(this, idx);
    }
}
