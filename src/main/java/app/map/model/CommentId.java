/*
 * Wraps one boxed comment id, possibly null, in a holder.
 */
package app.map.model;

public class CommentId {
    public Long id;

    public CommentId(final Long id) {
        this.id = id;
    }
}
