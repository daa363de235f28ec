/*
 * Connects SyledorListFragment to its layout: the constructor fills the fragment's recycler view
 * and button fields and makes a click on the button post a ConversationIdHolder with a null id on
 * the app event bus. unbind reverses this by clearing those fields and detaching the listener.
 */
package com.application.hunting.syledor;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.payload.conversation.ConversationIdHolder;

/**
 * Binds the views of SyledorListFragment and wires the new button. Each binding may be unbound
 * only once.
 */
public class SyledorListFragment_ViewBinding implements Unbinder {
    public SyledorListFragment target;

    /**
     * Kept apart from target.newButton so that unbind can still reach the button to remove its
     * listener.
     */
    public View newButtonView;

    @UiThread
    public SyledorListFragment_ViewBinding(final SyledorListFragment target, View source) {
        this.target = target;

        View view;
        target.syledorConversationRecyclerView = Utils.findRequiredViewAsType(source, R.id.syledor_list_recycler_view, "field 'syledorConversationRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.new_button, "field 'newButton' and method 'onButtonClick'");
        target.newButton = Utils.castView(view, R.id.new_button, "field 'newButton'", Button.class);
        newButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener is set only on new_button, so this matches each click that gets
                // past the debouncing.
                if (view.getId() == R.id.new_button) {
                    EasyhuntApp.eventBus.post(new ConversationIdHolder(null));
                }
            }
        });
    }

    @Override
    public void unbind() {
        SyledorListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.syledorConversationRecyclerView = null;
        target.newButton = null;


        // Removing the listener stops later clicks from posting events and drops the button's
        // reference to this binding.
        newButtonView.setOnClickListener(null);
        newButtonView = null;

    }
}
