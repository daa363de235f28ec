/*
 * A stateless class whose type alone carries the signal.
 */
package app.hunting.core.events.feed;

public class GroupsUpdatedEvent {
}
