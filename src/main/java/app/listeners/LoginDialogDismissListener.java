/*
 * Dialog button handler that dismisses its dialog on any press without firing the dialog's cancel
 * listener.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.activities.LoginActivity;

public class LoginDialogDismissListener implements DialogInterface.OnClickListener{

    public final LoginActivity activity;

    public LoginDialogDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so it works the same for positive, negative or neutral
        // buttons.
        dialog.dismiss();
    }
}
