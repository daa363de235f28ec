/*
 * Opens the sign-up form over the login screen. It reuses a sign-up fragment found by its
 * class-name tag, or makes a new one, and adds it with slide animations and a back-stack entry
 * unless it is already visible.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.fragments.SignUpFragment;

public class LoginSignUpClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginSignUpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String signUpTag = SignUpFragment.class.getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        SignUpFragment sf = (SignUpFragment) fm.findFragmentByTag(signUpTag);

        if (sf == null) {
            sf = new SignUpFragment();
        }

        // A visible fragment is left alone, so repeated taps do not add it twice.
        if (!sf.isVisible()) {
            FragmentTransaction ft = fm.beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit, so popping reuses the
            // same slides.
            ft.setCustomAnimations(R.anim.slide_up_from_bottom, R.anim.slide_down_from_top,
                    R.anim.slide_up_from_bottom, R.anim.slide_down_from_top);
            ft.add(R.id.loginRootView, sf, signUpTag);
            // The back-stack entry lets Back remove the form and play the pop animations.
            ft.addToBackStack(signUpTag);
            ft.commit();
        }
    }
}
