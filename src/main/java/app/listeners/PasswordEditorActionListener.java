package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.application.hunting.activities.LoginActivity;

/**
 * The keyboard's action on the password field logs in, as the login button does, once the button
 * is enabled.
 */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginActivity activity;

    public PasswordEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (activity.loginButton.isEnabled()) {
            LoginActivity.onLoginClicked(activity);
        }
        return true;
    }
}
