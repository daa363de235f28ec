/*
 * Stateless; when it arrives, the team map reloads the stand, symbol, note and game camera layers.
 */
package app.hunt.common.events.map;

public class RefreshMapObjectsEvent {
}
