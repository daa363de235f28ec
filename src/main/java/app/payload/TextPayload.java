/*
 * Payload that carries one text string in a public mutable field.
 */
package app.payload;

public class TextPayload {
    public String text;

    public TextPayload(String data) {
        this.text = data;
    }
}
