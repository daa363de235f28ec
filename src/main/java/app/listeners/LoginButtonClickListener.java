/*
 * Click handler that hands the login button press to LoginActivity's static login routine for the
 * stored activity.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.LoginActivity;

public class LoginButtonClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.onLoginClicked(activity);
    }
}
