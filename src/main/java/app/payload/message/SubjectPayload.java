package app.payload.message;

/**
 * Payload that carries a subject string in a public mutable field.
 */
public class SubjectPayload {
    public String subject;

    public SubjectPayload(String subject) {
        this.subject = subject;
    }
}
