/*
 * Wraps one InfoWindowLayer.InfoWindowSource in a mutable public field set at construction.
 */
package app.location;

import app.map.marker2.InfoWindowLayer.InfoWindowSource;

public class TrackSegmentHolder {
    public InfoWindowSource trackSegment;

    public TrackSegmentHolder(InfoWindowSource trackSegment) {
        this.trackSegment = trackSegment;
    }
}
