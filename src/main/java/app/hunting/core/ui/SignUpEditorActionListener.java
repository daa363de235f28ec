package app.hunting.core.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.application.hunting.fragments.SignUpFragment;

/**
 * The keyboard's action on the last sign-up field sends the form, as the send buttons do.
 */
public class SignUpEditorActionListener implements TextView.OnEditorActionListener {

    public final SignUpFragment fragment;

    public SignUpEditorActionListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SignUpFragment.attemptSignUp(fragment);
        return true;
    }
}
