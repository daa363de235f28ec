/*
 * Holds no data; only its type tells receivers anything.
 */
package app.hunt.common.events.chat;

public class ChatMessagesUpdatedEvent {
}
