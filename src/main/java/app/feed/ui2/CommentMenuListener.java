/*
 * Routes a choice from a comment's popup menu to the presenter that the comment row's view holder
 * reaches through its adapter, passing the comment id, user id and text captured when the listener
 * was built.
 */
package app.feed.ui2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.application.hunting.R;

/**
 * One listener is built per opened menu; its fields are final, so the ids and text stay fixed for
 * that menu even if the holder is later rebound to another comment.
 */
public class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FeedCommentAdapter.CommentViewHolder holder;
    public final long commentId;
    public final long userId;
    public final String text;

    public CommentMenuListener(FeedCommentAdapter.CommentViewHolder holder, long commentId, long userId, String text) {
        this.holder = holder;
        this.commentId = commentId;
        this.userId = userId;
        this.text = text;
    }

    /**
     * Returns true for every known item, including cancel, so the menu treats the click as
     * handled; any other id returns false. The delete item calls presenter.updateCounts and the
     * update item calls presenter.reportEntry, each with the captured values.
     */
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.cancelItem:
                return true;
            case R.id.deleteFeedCommentItem:
                this.holder.adapter.presenter.updateCounts(this.commentId, this.userId);
                return true;
            case R.id.updateFeedCommentItem:
                this.holder.adapter.presenter.reportEntry(this.commentId, this.userId, this.text);
                return true;
            default:
                return false;
        }
    }
}
