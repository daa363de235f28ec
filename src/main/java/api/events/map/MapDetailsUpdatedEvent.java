/*
 * Stateless; when it arrives, the team map reloads its map objects and redraws every drawing
 * layer.
 */
package api.events.map;

public class MapDetailsUpdatedEvent {
}
