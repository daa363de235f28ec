/*
 * Marker class with no fields; an instance conveys meaning through its type alone.
 */
package app.payload.conversation;

public class ConversationTrigger {
}
