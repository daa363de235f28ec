/*
 * Empties the login activity's password field each time the field gains focus, so a stored value
 * is never edited in place; losing focus changes nothing.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.activities.LoginActivity;

public class PasswordFocusListener implements View.OnFocusChangeListener {

    public final LoginActivity activity;

    public PasswordFocusListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordEditText.setText("");
        }
    }
}
