/*
 * Binds the four views of PostReceiversFragment by id and wires the send button. unbind undoes
 * this once and clears the fragment's fields. A send click takes the current selection from the
 * presenter's view and passes its team and group ids straight to setRange.
 */
package com.application.hunting.feed.post;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

import app.feed.receivers.PostReceiverSelection;
import app.feed.receivers.PostReceiversView;

public class PostReceiversFragment_ViewBinding implements Unbinder {
    public PostReceiversFragment target;

    public View sendButton;

    public PostReceiversFragment_ViewBinding(final PostReceiversFragment target, View source) {
        this.target = target;

        View view;
        target.teamTitle = Utils.findRequiredViewAsType(source, R.id.team_title, "field 'teamTitle'", TextView.class);
        target.teamSpinner = Utils.findRequiredViewAsType(source, R.id.team_spinner, "field 'teamSpinner'", Spinner.class);
        target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
        target.groupSpinner = Utils.findRequiredViewAsType(source, R.id.group_spinner, "field 'groupSpinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.send_button, "method 'onClick'");
        sendButton = view;
        // The debouncing listener ignores rapid repeated clicks, so one tap sends one result.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                if (clicked.getId() == R.id.send_button) {
                    PostReceiversPresenter presenter = (PostReceiversPresenter) target.presenter;
                    // Nothing is sent while the presenter reports no attached view.
                    if (presenter.isViewAttached()) {
                        PostReceiverSelection selection = ((PostReceiversView) presenter.view).getSelection();
                        ((PostReceiversView) presenter.view).setRange(selection.rangeStart, selection.rangeEnd);
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
        PostReceiversFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.teamTitle = null;
            target.teamSpinner = null;
            target.groupTitle = null;
            target.groupSpinner = null;

            // Removing the listener drops the click handler, which holds a reference to the
            // fragment.
            sendButton.setOnClickListener(null);
            sendButton = null;

        }
    }
}
