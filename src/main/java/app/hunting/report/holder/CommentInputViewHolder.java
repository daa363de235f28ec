/*
 * Row where the user writes a comment: the constructor finds the avatar, text field and send
 * button, attaches a CommentTextWatcher and passes the view tree to the TranslationManager. A
 * button tap hides the keyboard, reads the text and posts it as a comment draft for feedId through
 * the presenter's ApiRequests, with a CommentAddCallback wrapped in an ErrorForwardingCallback
 * receiving the reply.
 */
package app.hunting.report.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.team.reports.HuntingReportInfoPresenter;

import java.util.HashMap;
import java.util.Map;

import api.callback.ApiRequests;
import api.callback.ErrorForwardingCallback;
import app.feed2.FeedPost;
import app.feed.OwnProfileClickEvent;
import app.hunting.report.callback.CommentAddCallback;
import app.translation.ui.TranslationManager;
import app.image.util.ShareUtils;
import app.image.picker.DrawableCache;
import app.hunting.common.fragments.feed.CommentTextWatcher;

public class CommentInputViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Filled by CommentAvatarTarget with the circular avatar and the name it was loaded for.
     */
    public DrawableCache drawableCache = new DrawableCache();
    public ImageView profileImage;
    public EditText commentEdit;
    public Button commentButton;
    public TranslationManager picasso = TranslationManager.getInstance();
    public CommentInputListener listener;
    /**
     * Must be set by whoever binds this row before the button is tapped, since the draft takes it
     * as is; as a long it defaults to 0.
     */
    public long feedId;
    public Map<Long,String> cache = new HashMap<>();

    public CommentInputViewHolder(View view, CommentInputListener listener) {
        super(view);
        this.listener = listener;
        profileImage = (ImageView) view.findViewById(R.id.profile_image);
        commentEdit = (EditText) view.findViewById(R.id.comment_edit_text);
        commentButton = (Button) view.findViewById(R.id.comment_button);
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        profileImage.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        picasso.translateViewTree(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.profile_image: {
                // An avatar tap posts a OwnProfileClickEvent that carries no data.
                EasyhuntApp.eventBus.post(new OwnProfileClickEvent());
                break;
            }
            case R.id.comment_button: {
                ShareUtils.hideKeyboardForFocusedView(commentEdit);
                String comment = commentEdit.getText().toString();
                // Without a listener the text is read but nothing is sent, and the field keeps its
                // text.
                if(listener != null){
                    HuntingReportInfoPresenter presenter = listener.getPresenter();
                    // presenter.onSuccess runs before the request is sent, not in response to it.
                    presenter.onSuccess();
                    ApiRequests api = presenter.apiRequests;
                    CommentAddCallback callback = new CommentAddCallback(presenter);
                    FeedPost.FeedPostDraft request = new FeedPost.FeedPostDraft();
                    request.text = comment;
                    request.feedId = feedId;
                    // The text goes out as typed, with no length or emptiness check here.
                    api.service.postComment(request, new ErrorForwardingCallback(api, callback));
                }
                break;
            }
        }
    }

    public interface CommentInputListener {
        HuntingReportInfoPresenter getPresenter();
    }
}
