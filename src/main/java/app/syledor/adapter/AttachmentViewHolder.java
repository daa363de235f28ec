/*
 * Row holder for one attachment name. When removal is not allowed it hides and disables the remove
 * button. Taps on the button or on the name go to the conversation listener with the id and the
 * shown text.
 */
package app.syledor.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.R;

import app.conversation.callback.ConversationActionListener;

import java.lang.ref.WeakReference;

public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  /**
   * Held weakly, so a row does not keep the listener alive; get() returns it only while something
   * else still references it.
   */
  public WeakReference<ConversationActionListener> listener;
  public ImageButton removeButton;
  public Long conversationId;
  public TextView attachmentTextView;

  @Override
  public void onClick(View v) {
    // View ids decide the branch: a tap on the remove button calls onParticipantAdded, and a tap
    // on the name text calls onParticipantRemoved, each with the current text.
    if (v.getId() == removeButton.getId()) {
      listener.get().onParticipantAdded(conversationId, attachmentTextView.getText().toString());
    } else if (v.getId() == attachmentTextView.getId()) {
      listener.get().onParticipantRemoved(conversationId, attachmentTextView.getText().toString());
    }
  }

  public AttachmentViewHolder(View itemView, WeakReference<ConversationActionListener> listener, Long conversationId, Boolean canRemove) {
    super(itemView);
    this.listener = listener;
    this.conversationId = conversationId;
    removeButton = itemView.findViewById(R.id.remove_attachment_button);
    attachmentTextView = itemView.findViewById(R.id.attachment_text_view);
    // INVISIBLE rather than GONE keeps the button's space. A disabled button does not fire the
    // click listener attached below.
    if (!canRemove) {
      removeButton.setVisibility(View.INVISIBLE);
      removeButton.setEnabled(false);
    }
    removeButton.setOnClickListener(this);
    attachmentTextView.setOnClickListener(this);
  }
}
