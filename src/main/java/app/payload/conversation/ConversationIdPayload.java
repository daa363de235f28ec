/*
 * Carries a conversation id by reusing MessageIdPayload, so the value is stored in the messageId
 * field.
 */
package app.payload.conversation;

import app.payload.message.MessageIdPayload;

public class ConversationIdPayload extends MessageIdPayload {
    public ConversationIdPayload(Long conversationId) {
        super(conversationId);
    }
}
