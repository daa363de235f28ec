/*
 * Lists a message's attachment names in a RecyclerView. Every row holder gets the same listener,
 * id and removability, and binding only sets the row's text.
 */
package app.syledor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.di.AppComponent;
import app.conversation.callback.ConversationActionListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class AttachmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public List<String> attachmentNames = null;
  public WeakReference<ConversationActionListener> listener;
  /**
   * Passed on to each holder, which reports it with clicks; MessageListAdapter supplies the
   * message id here.
   */
  public Long conversationId;
  public Boolean canRemove;

  public AttachmentListAdapter(List<String> attachmentNames,
                               WeakReference<ConversationActionListener> listener,
                               Long conversationId,
                               Boolean canRemove) {
    // throw null raises a NullPointerException when the DI component is absent, so construction
    // fails at once.
    if ((AppComponent) EasyhuntApp.di() == null) {
      throw null;
    }
    this.attachmentNames = attachmentNames;
    this.listener = listener;
    this.conversationId = conversationId;
    this.canRemove = canRemove;
  }

  @Override
  public int getItemCount() {
    // A null list reads as empty rather than failing.
    return (attachmentNames != null) ? attachmentNames.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syledor_attachment_item, parent, false);
    // Holders receive the shared values at creation, so changing these fields later does not
    // affect holders already created.
    return new AttachmentViewHolder(view, listener, conversationId, canRemove);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
    String name = attachmentNames.get(position);
    attachmentViewHolder.attachmentTextView.setText(name);
  }
}
