package app.hunting.map;

/**
 * Accepts the fragment but keeps no reference to it and declares no methods.
 */
public class StyleLoadListener implements d.i.b.u.y.l_2 {
    public StyleLoadListener(HuntingMapFragment owner) {
    }
}
