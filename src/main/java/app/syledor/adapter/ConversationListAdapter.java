/*
 * Binds the conversation list. Each row shows the subject, participant names, time since the last
 * update, an unread marker and up to four circular participant avatars loaded with Picasso, plus a
 * marker when more people take part. The holder keeps its conversation so a click can publish it.
 */
package app.syledor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHSyledorConversationParticipant;
import com.squareup.picasso.Picasso;

import app.image.circle.CircleCropTransformation;
import app.time.ElapsedTimeFormatter;
import app.di.AppComponent;

import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public List<EHSyledorConversation> conversations = null;

  /**
   * Shared by all four avatar slots. A profile image is fetched asynchronously, cropped to a
   * circle and replaced by the default avatar if loading fails; without a profile image the
   * default avatar is set at once.
   */
  public final void bindParticipantImage(EHSyledorConversationParticipant participant, ImageView participantView) {
    if (participant.hasProfileImage()) {
      RequestCreator requestCreator = Picasso.get().load(participant.getProfileImageUrl());
      requestCreator.transform(new CircleCropTransformation());
      requestCreator.error(R.drawable.avatar_icon);
      requestCreator.into(participantView, null);
    } else {
      participantView.setImageResource(R.drawable.avatar_icon);
    }
  }

  @Override
  public int getItemCount() {
    // A null list shows no rows.
    return (conversations != null) ? conversations.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syledor_list_item, parent, false);
    return new ConversationViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ConversationViewHolder convertView = (ConversationViewHolder) holder;
    EHSyledorConversation conversation = conversations.get(position);
    List<EHSyledorConversationParticipant> participants = conversation.getParticipants();

    // Stored on the holder because its click handler publishes this conversation.
    convertView.conversation = conversation;
    convertView.titleView.setText(conversation.getSubject());
    convertView.participantsView.setText(conversation.getParticipantsString());
    convertView.dateView.setText(ElapsedTimeFormatter.getInstance().formatElapsed(conversation.getUpdated()));
    // Only four avatars fit, so the plus marker shows when there are more. For example, five
    // participants fill slots one to four and show the plus; four participants hide it.
    convertView.plusView.setVisibility(participants.size() > 4 ?  View.VISIBLE : View.INVISIBLE);
    // The unread marker shows when getIsRead is false.
    convertView.readIcon.setVisibility(conversation.getIsRead() ? View.INVISIBLE : View.VISIBLE);
    if (participants.size() != 0) {
      bindParticipantImage(participants.get(0), convertView.firstParticipantView);
    }
    if (participants.size() >= 2) {
      bindParticipantImage(participants.get(1), convertView.secondParticipantView);
    } else {
      // Resource 0 clears the slot so a recycled holder does not keep an earlier row's avatar. For
      // example, two participants fill slots one and two and clear slots three and four.
      convertView.secondParticipantView.setImageResource(0);
    }
    if (participants.size() >= 3) {
      bindParticipantImage(participants.get(2), convertView.thirdParticipantView);
    } else {
      convertView.thirdParticipantView.setImageResource(0);
    }
    if (participants.size() >= 4) {
      bindParticipantImage(participants.get(3), convertView.fourthParticipantView);
    } else {
      convertView.fourthParticipantView.setImageResource(0);
    }
  }

  public ConversationListAdapter(List<EHSyledorConversation> conversations) {
    // Throws a NullPointerException when the DI component is missing.
    if ((AppComponent) EasyhuntApp.di() == null) {
      throw null;
    }
    this.conversations = conversations;
  }

}
