/*
 * Flag class with no fields and only a no-argument constructor.
 */
package app.payload.network;

public class NetworkFlag {
    public NetworkFlag() {
    }
}
