/*
 * Pairs a MarkerGroup.MarkerItem with an int index, both mutable public fields set by the
 * constructor.
 */
package app.location;

import app.map.marker2.MarkerGroup.MarkerItem;

public class TrackEntryHolder {
    public MarkerItem trackEntry;
    public int index;

    public TrackEntryHolder(MarkerItem trackEntry, int index) {
        this.trackEntry = trackEntry;
        this.index = index;
    }
}
