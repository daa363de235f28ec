/*
 * Binds the readers RecyclerView and a container view from the inflated layout, both looked up by
 * id, and the constructor throws if either id is missing. The container gets a debouncing click
 * listener. unbind removes that listener before dropping the container reference, clears the
 * fragment's recycler view field, and throws if it is called a second time.
 */
package com.application.hunting.syledor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class ConversationItemReadersFragment_ViewBinding implements Unbinder {
    public ConversationItemReadersFragment target;

    public View containerView;

    public ConversationItemReadersFragment_ViewBinding(final ConversationItemReadersFragment target, View source) {
        this.target = target;

        View view;
        target.readersRecyclerView = Utils.findRequiredViewAsType(source, R.id.conversation_readers_recycler_view, "field 'readersRecyclerView'", RecyclerView.class);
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
        ConversationItemReadersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.readersRecyclerView = null;

        containerView.setOnClickListener(null);
        containerView = null;
    }
}
