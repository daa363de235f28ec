/*
 * Payload that carries an id in a public mutable Long field.
 */
package app.payload.error;

public class IdNamePayload {
    public Long id;

    public IdNamePayload(Long id, String name) {
        this.id = id;
    }
}
