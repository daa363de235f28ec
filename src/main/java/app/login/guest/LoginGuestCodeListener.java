/*
 * Re-checks the guest login form when all code digits are entered and enables the login button
 * only if the fragment reports the form valid.
 */
package app.login.guest;

import android.widget.Button;

import com.application.hunting.fragments.login.LoginWithGuestCodeFragment;
import com.application.hunting.ui.GuestCodeFragment;

public class LoginGuestCodeListener implements GuestCodeFragment.DigitCompleteListener {
    public final LoginWithGuestCodeFragment fragment;

    public LoginGuestCodeListener(LoginWithGuestCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDigitsComplete() {
        Button loginButton = fragment.loginButton;
        // The button can be null when the fragment's view is not created, and then the check is
        // skipped.
        if(loginButton != null) {
            loginButton.setEnabled(fragment.isFormValid());
        }
    }
}
