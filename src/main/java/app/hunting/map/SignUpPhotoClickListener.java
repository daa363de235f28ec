/*
 * Click handler that starts a sign-up attempt for the fragment; the clicked view is not used.
 */
package app.hunting.map;

import android.view.View;

import com.application.hunting.fragments.SignUpFragment;

public class SignUpPhotoClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public SignUpPhotoClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SignUpFragment.attemptSignUp(fragment);
    }
}
