package app.dialogs;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.image.util.ShareUtils;

/**
 * Hides the stand dialog's number error once the number is edited (isValidInput shows it again)
 * and enables Save only while a number is given.
 */
public class NumberTextWatcher implements TextWatcher {

    public final StandEditDialog dialog;

    public NumberTextWatcher(StandEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.numberErrorLabel.setVisibility(View.GONE);
        ShareUtils.updateButtonState(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE), dialog.numberInput);
    }
}
