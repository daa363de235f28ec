/*
 * Holds the views of one message row. Where the layout has an info button, a tap on it reports a
 * menu request for this row's message id to the listener. MessageListAdapter refills the
 * attachment list and its adapter on each bind.
 */
package app.syledor.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.conversation.callback.ConversationActionListener;

import java.lang.ref.WeakReference;

public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public ImageView userImage;
  public ImageButton infoButton;
  public TextView titleView;
  public TextView messageView;
  public TextView readCountView;
  public TextView dateView;
  public ImageView editIcon;
  public RecyclerView attachmentList;
  /**
   * Wraps the listener weakly so rows do not keep it alive; this message's attachment rows receive
   * this same reference.
   */
  public WeakReference<ConversationActionListener> listener;
  /**
   * Set on each bind; the info button reports this id.
   */
  public Long messageId;
  public AttachmentListAdapter attachmentAdapter;

  public void onClick(View v) {
    // Only the info button is given this holder as its click listener.
    if (v.getId() == infoButton.getId()) {
      listener.get().onItemMenuClicked(v, messageId);
    }
  }

  public MessageViewHolder(View itemView, ConversationActionListener listener) {
    super(itemView);
    this.listener = new WeakReference<>(listener);
    userImage = itemView.findViewById(R.id.syledor_user_image);
    infoButton = itemView.findViewById(R.id.info_image_button);
    titleView = itemView.findViewById(R.id.post_title_text_view);
    messageView = itemView.findViewById(R.id.post_message_text_view);
    readCountView = itemView.findViewById(R.id.read_count_text_view);
    dateView = itemView.findViewById(R.id.message_date_text_view);
    editIcon = itemView.findViewById(R.id.pencil_image);
    attachmentList = itemView.findViewById(R.id.attachment_recycler_view);

    messageView.setLinkTextColor(EasyhuntApp.context.getResources().getColor(R.color.mapbox_blue));
    // Some row layouts may have no info button, so it is checked for null before the listener is
    // attached.
    if (infoButton != null) {
      infoButton.setOnClickListener(this);
    }
  }
}
