/*
 * Handles the reply to an edit-comment request. Failure gives the presenter the update-failed
 * message resource. Success first lets an attached view send the updated comment to its host, then
 * reloads the feed entry; the reload runs even when no view is attached.
 */
package app.hunting.report.callback;

import com.application.hunting.R;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.team.reports.HuntingReportInfoPresenter;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.feed2.FeedPost;

public class CommentUpdateCallback implements ApiRequests.Listener {
    public final HuntingReportInfoPresenter presenter;

    public CommentUpdateCallback(HuntingReportInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }

    @Override
    public void onError(EHAPIError error) {
        presenter.onErrorCode(R.string.feed_update_comment_failed_message);
    }

    @Override
    public void onSuccess(Object o) {
        FeedPost result = (FeedPost) o;
        if (presenter.isViewAttached()) {
            presenter.view.sendUpdateCommentToHost();
        }
        presenter.loadFeedEntry();
    }
}
