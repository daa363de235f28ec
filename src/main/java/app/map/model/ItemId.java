/*
 * Wraps one boxed item id, possibly null, in a holder.
 */
package app.map.model;

public class ItemId {
    public Long id;

    public ItemId(final Long id) {
        this.id = id;
    }
}
