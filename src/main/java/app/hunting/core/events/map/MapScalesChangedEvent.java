/*
 * Stateless; when it arrives, the team map reloads every layer in its layer map.
 */
package app.hunting.core.events.map;

public class MapScalesChangedEvent {
}
