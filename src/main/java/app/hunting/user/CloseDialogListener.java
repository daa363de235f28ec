package app.hunting.user;

import android.content.DialogInterface;

import com.application.hunting.ui.EditCurrentUserFragment;

/**
 * Dismisses the dialog on any button click. The fragment passed to the constructor is neither
 * stored nor used.
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    public CloseDialogListener(EditCurrentUserFragment fragment) {
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
