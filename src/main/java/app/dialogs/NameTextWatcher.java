package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the stand dialog's name error once the name is edited; isValidInput shows it again.
 */
public class NameTextWatcher implements TextWatcher {

    public final StandEditDialog dialog;

    public NameTextWatcher(StandEditDialog dialog) {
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
        dialog.nameErrorLabel.setVisibility(View.GONE);
    }
}
