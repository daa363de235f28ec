/*
 * Subclasses MapDetailsUpdatedEvent without adding or overriding any members.
 */
package app.location;

import api.events.map.MapDetailsUpdatedEvent;

public class LocationMarkerK extends MapDetailsUpdatedEvent {
}
