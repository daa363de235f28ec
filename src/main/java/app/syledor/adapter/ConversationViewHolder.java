/*
 * Holds the views of one conversation row and turns a tap on the row into an event. The bound
 * conversation is wrapped in a ConversationHolder and posted on the app-wide event bus for its
 * subscribers.
 */
package app.syledor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversation;

import app.payload.conversation.ConversationHolder;

public class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  /**
   * Set by ConversationListAdapter on every bind; a click publishes whatever value is here.
   */
  public EHSyledorConversation conversation;
  public ImageView firstParticipantView;
  public ImageView secondParticipantView;
  public ImageView thirdParticipantView;
  public ImageView fourthParticipantView;
  public ImageView plusView;
  public ImageView readIcon;
  public TextView titleView;
  public TextView participantsView;
  public TextView dateView;
  public ViewGroup itemLayout;

  @Override
  public void onClick(View v) {
    // Before the first bind this field is null and the tap is ignored.
    if (conversation != null) {
      EasyhuntApp.eventBus.post(new ConversationHolder(conversation));
    }
  }

  public ConversationViewHolder(View itemView) {
    super(itemView);
    itemLayout = itemView.findViewById(R.id.syledorItemLayout);
    titleView = itemView.findViewById(R.id.conversationTitleTextView);
    participantsView = itemView.findViewById(R.id.conversationParticipantsTextView);
    dateView = itemView.findViewById(R.id.conversationDateTextView);
    firstParticipantView = itemView.findViewById(R.id.firstParticipantPicture);
    secondParticipantView = itemView.findViewById(R.id.secondParticipantPicture);
    thirdParticipantView = itemView.findViewById(R.id.thirdParticipantPicture);
    fourthParticipantView = itemView.findViewById(R.id.forthParticipantPicture);
    plusView = itemView.findViewById(R.id.plusPicture);
    readIcon = itemView.findViewById(R.id.readIcon);
    // Only the item layout gets this click listener; the avatar and text views have none of their
    // own.
    itemLayout.setOnClickListener(this);
  }
}
