/*
 * Connects a SyledorInfoFragment to its inflated layout: the constructor fills six view fields and
 * sends clicks on the reply and cancel buttons to onButtonClick, and unbind undoes all of it.
 */
package com.application.hunting.syledor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class SyledorInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so it doubles as the marker that binding is
     * still active.
     */
    public SyledorInfoFragment target;
    public View replyButtonView;

    public View cancelButtonView;

    /**
     * Each lookup throws if the id is not in the layout or the view has the wrong type, so a
     * layout without any of these six views fails here.
     */
    public SyledorInfoFragment_ViewBinding(SyledorInfoFragment syledorInfoFragment, View view) {
        this.target = syledorInfoFragment;
        syledorInfoFragment.participantsTextView = Utils.findRequiredViewAsType(view, R.id.participants_in_conversation_text_view, "field 'participantsTextView'", TextView.class);
        syledorInfoFragment.conversationItemsRecyclerView = Utils.findRequiredViewAsType(view, R.id.messages_recycler_view, "field 'conversationItemsRecyclerView'", RecyclerView.class);
        syledorInfoFragment.subjectEditText = Utils.findRequiredViewAsType(view, R.id.subject_edit_text, "field 'subjectEditText'", EditText.class);
        syledorInfoFragment.messageEditText = Utils.findRequiredViewAsType(view, R.id.message_edit_text, "field 'messageEditText'", EditText.class);
        View replyView = Utils.findRequiredView(view, R.id.reply_button, "field 'replyButton' and method 'onButtonClick'");
        syledorInfoFragment.replyButton = Utils.castView(replyView, R.id.reply_button, "field 'replyButton'", Button.class);
        this.replyButtonView = replyView;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the current
        // click has been handled, which keeps a quick double tap from sending a reply twice.
        replyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                syledorInfoFragment.onButtonClick(clickedView);
            }
        });
        View cancelView = Utils.findRequiredView(view, R.id.cancel_button, "field 'cancelButton' and method 'onButtonClick'");
        syledorInfoFragment.cancelButton = Utils.castView(cancelView, R.id.cancel_button, "field 'cancelButton'", Button.class);
        this.cancelButtonView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                syledorInfoFragment.onButtonClick(clickedView);
            }
        });
    }

    /**
     * Nulls every bound field and removes both click listeners; a second call finds target null
     * and throws.
     */
    @Override
    public void unbind() {
        SyledorInfoFragment syledorInfoFragment = this.target;
        if (syledorInfoFragment != null) {
            this.target = null;
            syledorInfoFragment.participantsTextView = null;
            syledorInfoFragment.conversationItemsRecyclerView = null;
            syledorInfoFragment.subjectEditText = null;
            syledorInfoFragment.messageEditText = null;
            syledorInfoFragment.replyButton = null;
            syledorInfoFragment.cancelButton = null;
            this.replyButtonView.setOnClickListener(null);
            this.replyButtonView = null;
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
