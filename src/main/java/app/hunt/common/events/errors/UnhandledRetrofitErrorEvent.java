/*
 * Holds no data; only its type tells receivers anything.
 */
package app.hunt.common.events.errors;

public class UnhandledRetrofitErrorEvent {
}
