/*
 * Declares a stateless class with only a public no-argument constructor.
 */
package app.zenvodor;

public class ExtraStub {
    public ExtraStub() {
    }
}
