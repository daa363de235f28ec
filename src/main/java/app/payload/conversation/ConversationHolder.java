/*
 * Payload wrapping one EHSyledorConversation object so that it can be passed around as a single
 * value.
 */
package app.payload.conversation;

import com.application.hunting.dao.EHSyledorConversation;

public class ConversationHolder {
    public EHSyledorConversation conversation;

    public ConversationHolder(EHSyledorConversation conversation) {
        this.conversation = conversation;
    }
}
