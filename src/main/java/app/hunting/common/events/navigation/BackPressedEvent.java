/*
 * A stateless class whose type alone carries the signal.
 */
package app.hunting.common.events.navigation;

public class BackPressedEvent {
}
