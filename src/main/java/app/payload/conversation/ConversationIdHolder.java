/*
 * Payload that carries a single conversation id in a public mutable field.
 */
package app.payload.conversation;

public class ConversationIdHolder {
    public Long conversationId;

    public ConversationIdHolder(Long conversationId) {
        this.conversationId = conversationId;
    }
}
