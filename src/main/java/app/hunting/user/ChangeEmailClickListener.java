/*
 * Handles a dialog click by opening a text-entry dialog for changing the email, prefilled with the
 * email currently shown on the edit fragment, and then dismisses the clicked dialog. A dialog
 * already registered under the same tag is reused instead of building a new one. A new dialog
 * targets the edit fragment with request code 0.
 */
package app.hunting.user;

import app.translation.ui.TranslationManager;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.dialogs.EnterTextDialog;

import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.ui.EditCurrentUserFragment;

public class ChangeEmailClickListener implements DialogInterface.OnClickListener {
    public final EditCurrentUserFragment fragment;
    public ChangeEmailClickListener(EditCurrentUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

            EditCurrentUserFragment f = fragment;
            FragmentManager fragmentManager = f.getFragmentManager();
            // The derived tag lets findFragmentByTag find this particular text dialog again and
            // keeps it apart from other EnterTextDialog uses.
            final String TAG = EnterTextDialog.TAG + "_ChangeEmailDialog";
            // With no fragment manager nothing is shown, but the clicked dialog is still dismissed
            // below.
            if (fragmentManager!= null) {
                EnterTextDialog enterTextDialog;
                if ((enterTextDialog = (EnterTextDialog)fragmentManager.findFragmentByTag(TAG))==null) {
                    final String message = TranslationManager.getInstance().getTranslatedString(R.string.email_empty_message),
                            title = "",
                            updateBtnText =  TranslationManager.getInstance().getTranslatedString(R.string.update),
                            cancelBtnText = TranslationManager.getInstance().getTranslatedString(R.string.cancel_button);
                    final int viewId = -1;
                    // Read at click time, so the dialog starts with whatever the email button
                    // shows right now.
                    final String emailString = f.emailButton.getText().toString();
                    enterTextDialog = new EnterTextDialog();
                    final Bundle args = SimpleDialog.
                            createArguments(message, title, updateBtnText, cancelBtnText, viewId);
                    // The current email is added under the key TEXT alongside the standard dialog
                    // arguments.
                    args.putSerializable("TEXT", emailString);
                    enterTextDialog.setArguments(args);
                    // The target fragment is where the dialog can route its result.
                    enterTextDialog.setTargetFragment(f, 0);
                }
                enterTextDialog.show(fragmentManager, TAG);
            }

        // Runs whether or not a dialog was shown.
        dialog.dismiss();

    }
}
