/*
 * Signal class with no fields and only a no-argument constructor.
 */
package app.payload.error;

public class ApiErrorSignal {
    public ApiErrorSignal() {
    }
}
