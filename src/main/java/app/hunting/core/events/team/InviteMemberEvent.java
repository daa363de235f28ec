/*
 * Holds no data; only its type tells receivers anything.
 */
package app.hunting.core.events.team;

public class InviteMemberEvent {
}
