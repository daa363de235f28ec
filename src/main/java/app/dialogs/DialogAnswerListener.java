/*
 * Routes a SimpleDialog's button answers back to its target fragment as onActivityResult calls,
 * using the dialog's target request code. A negative answer sends RESULT_CANCELED with an empty
 * Intent, and a positive one sends RESULT_OK with the dialog's createIntent. With no target
 * fragment, answers are dropped.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.dialogs.SimpleDialog;

public class DialogAnswerListener implements SimpleDialog.DialogCallbacks {

    public final SimpleDialog dialog;

    public DialogAnswerListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNegativeAnswer(AlertDialog alertDialog) {
        if (dialog.getTargetFragment() != null) {
            dialog.getTargetFragment().onActivityResult(
                    dialog.getTargetRequestCode(), Activity.RESULT_CANCELED, new Intent());
        }
    }

    @Override
    public void onPositiveAnswer(AlertDialog alertDialog) {
        if (dialog.getTargetFragment() != null) {
            dialog.getTargetFragment().onActivityResult(
                    dialog.getTargetRequestCode(), Activity.RESULT_OK, dialog.createIntent());
        }
    }
}
