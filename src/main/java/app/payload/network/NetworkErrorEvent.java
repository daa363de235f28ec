/*
 * Event type whose single constructor takes a RetrofitError value.
 */
package app.payload.network;

import retrofit.RetrofitError;

public class NetworkErrorEvent {
    public NetworkErrorEvent(RetrofitError error) {
    }
}
