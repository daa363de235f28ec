/*
 * Finishes a hunting-report editing request by showing the editing fragment in the feed activity
 * under its tag, whether the request succeeded or failed. CallbackUtils decides whether this
 * callback counts as cancelled.
 */
package app.listeners;

import com.application.hunting.activities.FeedActivity;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportEditingFragment;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import retrofit.client.Response;

public class HuntingReportEditingCallback implements ApiRequests.Listener {

    public final FeedActivity activity;
    public final HuntingReportEditingFragment fragment;

    public HuntingReportEditingCallback(final FeedActivity activity, final HuntingReportEditingFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onError(final EHAPIError error){
        activity.showFragment(fragment, HuntingReportEditingFragment.TAG, true);
    }

    @Override
    public void onSuccess(final Object responseObject) {
        // The success object must be a Retrofit Response; any other type throws here, before the
        // fragment is shown.
        Response response = (Response) responseObject;
        activity.showFragment(fragment, HuntingReportEditingFragment.TAG, true);
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
