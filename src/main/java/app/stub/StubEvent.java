/*
 * Declares a stateless class with only a public no-argument constructor.
 */
package app.stub;

public class StubEvent {
    public StubEvent() {
    }
}
