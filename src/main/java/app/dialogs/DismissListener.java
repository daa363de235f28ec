/*
 * Callback with no arguments, called once a dialog has been dismissed.
 */
package app.dialogs;

public interface DismissListener {

    void onDismissed();
}
