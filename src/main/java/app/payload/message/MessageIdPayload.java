/*
 * Payload carrying one message id; ConversationIdPayload also stores its id here.
 */
package app.payload.message;

public class MessageIdPayload {
    public Long messageId;

    public MessageIdPayload(Long messageId) {
        this.messageId = messageId;
    }
}
