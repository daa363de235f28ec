/*
 * Row listener bound to one SimpleSelectionRowDialog, kept in a final field, with no callback code
 * of its own.
 */
package app.dialogs;

import com.application.hunting.dialogs.SimpleSelectionRowDialog;

import app.adapters.TextRowAdapter;

public class SelectionRowDialogListener implements TextRowAdapter.TextRowListener {
    public final SimpleSelectionRowDialog dialog;

    public SelectionRowDialogListener(SimpleSelectionRowDialog dialog) {
        this.dialog = dialog;
    }
}
