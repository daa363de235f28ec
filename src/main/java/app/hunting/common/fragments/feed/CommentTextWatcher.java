/*
 * Each constructor sets exactly one of the two fields, and afterTextChanged chooses its path by
 * which one is non-null. A watcher built from a view holder toggles that holder's button. A
 * watcher built from the edit fragment asks the fragment's activity to rebuild its options menu on
 * every edit.
 */
package app.hunting.common.fragments.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.application.hunting.fragments.feed.UpdateFeedCommentFragment;

import app.feed.ui2.CommentFooterAdapter;
import app.hunting.report.holder.CommentInputViewHolder;

/**
 * A comment can be sent only when it has text: the send button, or the edit screen's update
 * action, follows the input.
 */
public class CommentTextWatcher implements TextWatcher {

    /**
     * Non-null only when the watcher was built from a view holder, and being non-null is what
     * selects the button path.
     */
    public View sendButton;
    /**
     * Set only by the fragment constructor, and read only when no send button was given.
     */
    public UpdateFeedCommentFragment fragment;

    public CommentTextWatcher(CommentInputViewHolder holder) {
        this.sendButton = holder.commentButton;
    }

    public CommentTextWatcher(CommentFooterAdapter.CommentFooterViewHolder holder) {
        this.sendButton = holder.sendButton;
    }

    public CommentTextWatcher(UpdateFeedCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (sendButton != null) {
            // For example, typing "a" gives length 1 and enables the button; deleting it gives 0
            // and disables it again.
            sendButton.setEnabled(s.length() > 0);
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
