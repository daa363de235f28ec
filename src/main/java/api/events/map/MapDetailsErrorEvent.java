/*
 * A stateless class whose type alone is the whole message.
 */
package api.events.map;

public class MapDetailsErrorEvent {
}
