/*
 * Stateless; when it arrives, the team map reloads its dogs layer and redraws the trails.
 */
package app.hunting.core.events.map;

public class MapSnapshotReady {
}
