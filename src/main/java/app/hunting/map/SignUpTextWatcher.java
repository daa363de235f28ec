/*
 * Revalidates the sign-up form after every edit to a watched field. It enables the toolbar and
 * bottom send buttons together when the form is valid and disables both otherwise; the other two
 * callbacks do nothing.
 */
package app.hunting.map;

import android.text.Editable;
import android.text.TextWatcher;

import com.application.hunting.fragments.SignUpFragment;

public class SignUpTextWatcher implements TextWatcher {
    public final SignUpFragment fragment;

    public SignUpTextWatcher(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SignUpFragment.SignUpForm validator = fragment.form;
        // Reading the fields first lets isValid see the text just edited.
        validator.readFields(fragment);
        boolean valid = validator.isValid();
        fragment.toolbarSendButton.setEnabled(valid);
        fragment.bottomSendButton.setEnabled(valid);
    }
}
