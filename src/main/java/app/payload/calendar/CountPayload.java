/*
 * Payload that carries a single integer count in a public mutable field.
 */
package app.payload.calendar;

public class CountPayload {
    public int count;

    public CountPayload(int count) {
        this.count = count;
    }
}
