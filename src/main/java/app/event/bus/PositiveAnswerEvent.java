/*
 * Holds no data; only its type tells receivers anything.
 */
package app.event.bus;

public class PositiveAnswerEvent {
}
