/*
 * Payload that carries a message body string in a public mutable field.
 */
package app.payload.message;

public class BodyPayload {
    public String body;

    public BodyPayload(String body) {
        this.body = body;
    }
}
