/*
 * Payload that carries one nullable Long id, given as an event id.
 */
package app.payload.calendar;

public class IdPayload {
    public Long id;

    public IdPayload(Long eventId) {
        this.id = eventId;
    }
}
