/*
 * Click handler that opens the help dialog fragment on the login screen under the tag
 * "fragment_info_dialog".
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.LoginActivity;

import app.dialogs.HelpDialogFragment;

public class LoginInfoDialogClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginInfoDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No existing fragment is looked up first, so each tap shows a new instance.
        new HelpDialogFragment().show(activity.getSupportFragmentManager(), "fragment_info_dialog");
    }
}
