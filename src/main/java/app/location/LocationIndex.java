/*
 * Holds an index as a primitive int in a mutable public field.
 */
package app.location;

public class LocationIndex {
    public int index;

    public LocationIndex(int index) {
        this.index = index;
    }
}
