/*
 * A stateless class whose type alone carries the signal.
 */
package app.hunt.common.events.data;

public class UsersChangedEvent {
}
