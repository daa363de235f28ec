/*
 * Payload that carries one error message string in a public mutable field.
 */
package app.payload.error;

public class ErrorTextHolder {
    public String message;

    public ErrorTextHolder(String message) {
        this.message = message;
    }
}
