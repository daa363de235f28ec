package app.hunting.map;

/**
 * Keeps a reference to the map fragment and declares no methods of its own.
 */
public class MapOwnerListener implements d.i.b.u.y.o_2 {
    public final HuntingMapFragment owner;

    public MapOwnerListener(HuntingMapFragment owner) {
        this.owner = owner;
    }
}
