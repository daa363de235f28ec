/*
 * Re-evaluates the login button's state each time the watched text finishes changing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.application.hunting.activities.LoginActivity;

public class UsernameTextWatcher implements TextWatcher {

    public final LoginActivity activity;

    public UsernameTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The before and during callbacks stay empty; acting here means the helper sees the text after
     * the edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Passes the activity given at construction to the static helper.
        LoginActivity.updateLoginButtonState(activity);
    }
}
