/*
 * A stateless class whose type alone carries the signal.
 */
package app.events.translation;

public class RetryTranslationEvent {
}
