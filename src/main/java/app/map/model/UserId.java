/*
 * Wraps one boxed user id, possibly null, in a holder.
 */
package app.map.model;

public class UserId {
    public Long id;

    public UserId(final Long id) {
        this.id = id;
    }
}
