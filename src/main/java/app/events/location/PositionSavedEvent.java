/*
 * Holds no data; only its type tells receivers anything.
 */
package app.events.location;

public class PositionSavedEvent {
}
