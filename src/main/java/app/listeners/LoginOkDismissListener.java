/*
 * Dialog button handler, used for the OK button of the guest-code info dialog, that dismisses the
 * dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.application.hunting.activities.LoginActivity;

public class LoginOkDismissListener implements DialogInterface.OnClickListener{

    public final LoginActivity activity;

    public LoginOkDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing does not fire the dialog's cancel listener.
        dialog.dismiss();
    }
}
