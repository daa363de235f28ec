/*
 * Binds a conversation's messages. The type each message reports picks one of two row layouts.
 * Each row gets a circular avatar, the text (with a bold sender prefix in group rows), subject,
 * elapsed time, a readers line, an edit marker and a nested list of attachment names. Every holder
 * shares one listener, which the nested attachment adapters also receive.
 */
package app.syledor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversationItem;
import com.squareup.picasso.Picasso;

import app.image.circle.CircleCropTransformation;
import app.time.ElapsedTimeFormatter;
import app.di.AppComponent;
import app.syledor.ReaderSpannableText;
import app.conversation.callback.ConversationActionListener;
import app.translation.ui.TranslationManager;

import com.squareup.picasso.RequestCreator;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public List<EHSyledorConversationItem> messages = null;
  public final ConversationActionListener listener;

  @Override
  public int getItemCount() {
    return ((messages != null) ? messages.size() : 0);
  }

  @Override
  public long getItemId(int position) {
    // Ids come from the messages themselves, which RecyclerView can use to track rows if stable
    // ids are enabled; -1 is returned only when no list is set.
    return ((messages != null) ? messages.get(position).getId() : -1);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    View view;
    switch (type) {
      // Type 1 uses the own-message layout; type 2 and any other value share the user-message
      // layout.
      case VIEW_TYPE_MY_MESSAGE:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syledor_my_message_item, parent, false);
        break;
      case VIEW_TYPE_USER_GROUP_MESSAGE:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syledor_user_message_item, parent, false);
        break;
      default:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syledor_user_message_item, parent, false);
    }
    return new MessageViewHolder(view, listener);
  }

  @Override
  public int getItemViewType(int position) {
    // The message's own type is the view type, so unknown values fall through to the default
    // branch above.
    return messages.get(position).getMessageType();
  }

  private static final int VIEW_TYPE_MY_MESSAGE = 1;

  private static final int VIEW_TYPE_USER_GROUP_MESSAGE = 2;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MessageViewHolder convertView = (MessageViewHolder) holder;
    EHSyledorConversationItem message = messages.get(position);
    // Same avatar rule as the conversation list: circular crop, with the default avatar on load
    // failure or when there is no profile image.
    if (message.hasProfileImage()) {
      RequestCreator requestCreator = Picasso.get().load(message.getProfileImageUrl());
      requestCreator.transform(new CircleCropTransformation());
      requestCreator.error(R.drawable.avatar_icon);
      requestCreator.into(convertView.userImage, null);
    } else {
      convertView.userImage.setImageResource(R.drawable.avatar_icon);
    }
    // This checks the holder's view type, so only type-2 rows get the sender prefix; all other
    // types show the bare text.
    if (holder.getItemViewType() == VIEW_TYPE_USER_GROUP_MESSAGE) {
      SpannableStringBuilder sb = new SpannableStringBuilder(message.getSenderName() + ": " + message.getText());
      // Bold covers the sender name and the colon after it. For example, sender "Ann" and text
      // "hi" give "Ann: hi", with characters 0 to 3 ("Ann:") in bold.
      sb.setSpan(new StyleSpan(Typeface.BOLD), 0, message.getSenderName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      convertView.messageView.setText(sb);
    } else {
      convertView.messageView.setText(message.getText());
    }
    convertView.titleView.setText(message.getSubject());
    // A message without an update time gets an empty date, which also clears text left by a
    // recycled row.
    if (message.getUpdated() != null) {
      convertView.dateView.setText(ElapsedTimeFormatter.getInstance().formatElapsed(message.getUpdated()));
    } else {
      convertView.dateView.setText("");
    }
    convertView.readCountView.setText(new ReaderSpannableText(message.getReadersString(), message.getReaders()));
    // LinkMovementMethod lets clickable spans in the readers text respond to taps.
    convertView.readCountView.setMovementMethod(LinkMovementMethod.getInstance());
    convertView.messageId = message.getId();
    List<String> attachmentArray = message.getAttachmentsArray();
    // A new layout manager and attachment adapter are made on every bind, so the nested list
    // always shows this message's attachments.
    convertView.attachmentList.setLayoutManager(new LinearLayoutManager(null));
    // Attachments are removable only when the row's layout has an info button. The holder's weak
    // listener and this message id go to every attachment row.
    convertView.attachmentAdapter = new AttachmentListAdapter(attachmentArray, convertView.listener, convertView.messageId, (convertView.infoButton != null));
    convertView.attachmentAdapter.setHasStableIds(false);
    convertView.attachmentList.setAdapter(convertView.attachmentAdapter);
    boolean isMessageEdited = message.isMessageEdited();
    // Resource 0 clears the pencil, so recycled rows show it only for edited messages.
    convertView.editIcon.setImageResource(isMessageEdited ? R.drawable.pencil_black : 0);
    // Runs after the message text is set, so the links apply to the text this row shows.
    androidx.core.text.util.LinkifyCompat.addLinks(convertView.messageView, 15);
  }

  public MessageListAdapter(List<EHSyledorConversationItem> messages, ConversationActionListener listener) {
    // the provided values are resolved but not kept
    AppComponent app = (AppComponent) EasyhuntApp.di();
    Context context = app.appContextProvider.get();
    TranslationManager translationManager = app.translationManagerProvider.get();
    this.messages = messages;
    this.listener = listener;
  }

}
