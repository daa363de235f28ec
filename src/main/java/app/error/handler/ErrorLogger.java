/*
 * Declares an empty subclass of the chat-messages-updated event that adds no members.
 */
package app.error.handler;

public class ErrorLogger extends app.hunt.common.events.chat.ChatMessagesUpdatedEvent {}
