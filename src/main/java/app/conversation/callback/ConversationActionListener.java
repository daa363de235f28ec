/*
 * Callback interface for actions on conversations: a tap on a row's menu, and participants being
 * added to or removed from a conversation.
 */
package app.conversation.callback;

import android.view.View;

public interface ConversationActionListener {

    void onItemMenuClicked(View anchor, Long conversationId);

    void onParticipantAdded(Long conversationId, String name);

    void onParticipantRemoved(Long conversationId, String name);
}
