/*
 * A stateless class whose type alone carries the signal.
 */
package api.events.users;

public class UsersFetchedEvent {
}
