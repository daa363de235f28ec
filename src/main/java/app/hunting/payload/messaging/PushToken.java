/*
 * Wraps one push token string that the constructor sets.
 */
package app.hunting.payload.messaging;

public class PushToken {
    public String token;

    public PushToken(String token) {
        this.token = token;
    }
}
