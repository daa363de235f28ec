/*
 * Wraps one boxed session id, possibly null, in a holder.
 */
package app.map.model;

public class SessionId {
    public Long id;

    public SessionId(final Long id) {
        this.id = id;
    }
}
