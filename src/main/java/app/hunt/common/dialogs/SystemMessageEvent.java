/*
 * Carries a message type string, set at construction and left mutable.
 */
package app.hunt.common.dialogs;

public class SystemMessageEvent {
    public String messageType;

    public SystemMessageEvent(String messageType) {
        this.messageType = messageType;
    }
}
