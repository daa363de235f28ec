/*
 * Wraps one boxed id in a field named value rather than id.
 */
package app.map.model;

public class RecordId {
    public Long value;

    public RecordId(final Long id) {
        this.value = id;
    }
}
