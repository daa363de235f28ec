/*
 * A stateless class whose type alone carries the signal.
 */
package app.events.feed;

public class KeepAliveEvent {
}
