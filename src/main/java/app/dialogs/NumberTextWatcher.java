package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the stand dialog's number error once the number is edited; isValidInput shows it again.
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
    }
}
