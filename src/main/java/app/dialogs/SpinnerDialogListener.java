/*
 * Item-selection listener bound to one EHSpinnerWithSearchingDialog, kept in a final field, with
 * no callback code of its own.
 */
package app.dialogs;

import com.application.hunting.dialogs.EHSpinnerWithSearchingDialog;

import app.adapters.SpinnerItemAdapter;

public class SpinnerDialogListener implements SpinnerItemAdapter.OnItemSelectedListener {
    public final EHSpinnerWithSearchingDialog dialog;

    public SpinnerDialogListener(EHSpinnerWithSearchingDialog dialog) {
        this.dialog = dialog;
    }
}
