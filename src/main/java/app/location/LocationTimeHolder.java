/*
 * Holds a millisecond time as a primitive long public field, never null.
 */
package app.location;

public class LocationTimeHolder {
    public long timeMillis;

    public LocationTimeHolder(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
