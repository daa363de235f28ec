package app.hunting.map;

/**
 * Forwards the ready map to LocationMapFragment.initMap.
 */
public final class MapReadyListener implements d.i.b.u.b0 {
    public final LocationMapFragment owner;

    public MapReadyListener(LocationMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void D(d.i.b.u.y map) {
        owner.initMap(map);
    }
}
