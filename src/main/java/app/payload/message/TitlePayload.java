package app.payload.message;

/**
 * Payload that carries a title string in a public mutable field.
 */
public class TitlePayload {
    public String title;

    public TitlePayload(String title) {
        this.title = title;
    }
}
