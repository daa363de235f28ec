/*
 * Handles the reply to a delete-comment request. An error gives the presenter the delete-failed
 * message resource. Any successful reply reloads the feed entry so the list drops the removed
 * comment. Whether the listener counts as cancelled is decided by CallbackUtils for this instance.
 */
package app.hunting.report.callback;

import com.application.hunting.R;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportInfoPresenter;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;

import retrofit.client.Response;

public class CommentDeleteCallback implements ApiRequests.Listener {
    public final HuntingReportInfoPresenter presenter;

    public CommentDeleteCallback(HuntingReportInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onErrorCode(R.string.feed_delete_comment_failed_message);
    }

    @Override
    public void onSuccess(Object o) {
        Response result = (Response) o;
        presenter.loadFeedEntry();
    }
}
