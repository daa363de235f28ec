/*
 * Click handler that starts the Facebook login flow through LoginActivity's static helper for the
 * stored activity.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.LoginActivity;

public class LoginSecondaryClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginSecondaryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.loginWithFacebook(activity);
    }
}
