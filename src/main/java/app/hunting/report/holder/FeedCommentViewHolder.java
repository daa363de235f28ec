/*
 * Row for one comment under a report: the constructor finds the name, time, text, menu button and
 * avatar views and listens only to the menu button. A tap reports the comment when the row is
 * editable but not owned, and otherwise shows the comment menu anchored to the button; both go
 * through the listener's presenter view, cast to ReportTabView, using the ids and text set on the
 * holder.
 */
package app.hunting.report.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;

import app.feed2.FeedPost;
import app.hunting.report.view.ReportTabView;
import app.mvp.MvpPresenterBase;

public class FeedCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public TextView timeView;
    public TextView textView;
    public ImageButton menuButton;
    public ImageView profileImage;
    public FeedCommentListener listener;
    /**
     * commentId, feedId, editable, owned and commentText are not set in this class; they must be
     * filled before a tap, or the primitives stay 0 and false.
     */
    public long commentId;
    public long feedId;
    public boolean editable;
    public boolean owned;
    public String commentText;

    public FeedCommentViewHolder(View view, FeedCommentListener listener) {
        super(view);
        this.listener = listener;
        nameView = (TextView) view.findViewById(R.id.feedEntryCommentNameTextView);
        timeView = (TextView) view.findViewById(R.id.feedEntryTimeTextView);
        textView = (TextView) view.findViewById(R.id.commentTextTextView);
        menuButton = (ImageButton) view.findViewById(R.id.feedEntryCommentUpdateOrDeleteButton);
        profileImage = (ImageView) view.findViewById(R.id.profileImage);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Example: editable=true, owned=false reports the comment; owned=true or
            // editable=false shows the menu.
            if (editable && !owned) {
                MvpPresenterBase presenter = listener.getPresenter();
                if (presenter.isViewAttached()) {
                    ((ReportTabView) presenter.view).reportComment(feedId, commentId);
                }
            } else{
                MvpPresenterBase presenter = listener.getPresenter();
                if (presenter.isViewAttached()) {
                    ((ReportTabView) presenter.view).showCommentMenu(v, feedId, commentId, commentText);
                }
            }

        }
    }

    /**
     * Static and independent of any holder; the view argument is not used.
     */
    public static void openUserProfile(FeedPost feed, View view) {
        EasyhuntApp.eventBus.post(new FeedActivity.FeedUserEvent(feed.creator));
    }

    public interface FeedCommentListener {
        MvpPresenterBase getPresenter();
    }
}
