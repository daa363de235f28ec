/*
 * Dismisses the dialog on any button click. The fragment passed to the constructor is neither
 * stored nor used.
 */
package app.hunting.user;

import android.content.DialogInterface;

import com.application.hunting.ui.EditCurrentUserFragment;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(EditCurrentUserFragment fragment) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
