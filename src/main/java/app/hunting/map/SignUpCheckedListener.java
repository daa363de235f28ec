/*
 * When the approval checkbox changes, re-reads the sign-up form and enables both send buttons only
 * while it is valid. The approval error text is shown only while the box is unchecked.
 */
package app.hunting.map;

import android.view.View;
import android.widget.CompoundButton;

import com.application.hunting.fragments.SignUpFragment;

public class SignUpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SignUpFragment fragment;

    public SignUpCheckedListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SignUpFragment.SignUpForm validator = fragment.form;
        // Fields are read before validating, so isValid judges the current input.
        validator.readFields(fragment);
        boolean valid = validator.isValid();
        fragment.toolbarSendButton.setEnabled(valid);
        fragment.bottomSendButton.setEnabled(valid);

        fragment.approveErrorTextView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }
}
