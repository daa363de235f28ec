package app.payload.conversation;

public class ConversationReadEvent {
    public Long conversationId;

    public ConversationReadEvent(Long conversationId) {
        this.conversationId = conversationId;
    }
}
