/*
 * Cancellation check that always returns false, whatever listener it is given.
 */
package api.callback;

public final class CallbackUtils {
    public static boolean isCancelled(final ApiRequests.Listener listener) {
        boolean cancelled = false;
        return cancelled;
    }
}
