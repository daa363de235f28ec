/*
 * Binds the participants RecyclerView and a container view found by id in the shared readers
 * layout; a missing id makes the constructor throw. A debouncing click listener goes on the
 * container. unbind takes that listener off, drops both references, and throws
 * IllegalStateException when called again after the target was cleared.
 */
package com.application.hunting.syledor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class ConversationParticipantsFragment_ViewBinding implements Unbinder {
    public ConversationParticipantsFragment target;

    public View containerView;

    public ConversationParticipantsFragment_ViewBinding(final ConversationParticipantsFragment target, View source) {
        this.target = target;

        View view;
        target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.conversation_readers_recycler_view, "field 'participantsRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fragment_conversation_item_readers, "method 'onButtonClick'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
            }
        });
    }

    @Override
    public void unbind() {
        ConversationParticipantsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.participantsRecyclerView = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
