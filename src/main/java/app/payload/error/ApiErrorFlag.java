/*
 * Signal class with no fields of its own; it extends PositionsRefreshEvent and adds no state.
 */
package app.payload.error;

public class ApiErrorFlag extends app.hunt.common.events.positions.PositionsRefreshEvent {
    public ApiErrorFlag() {
    }
}
