/*
 * Declares a class with no fields and only a no-argument constructor.
 */
package app.stub;

public class StubSignal {
    public StubSignal() {
    }
}
