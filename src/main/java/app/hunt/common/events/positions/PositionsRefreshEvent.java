/*
 * Stateless; when it arrives, the team map reloads the member, dog and report layers and redraws
 * trails.
 */
package app.hunt.common.events.positions;

public class PositionsRefreshEvent {
}
