/*
 * Click handler that pops the back stack of the sign-up fragment's activity, which goes back one
 * screen.
 */
package app.hunting.map;

import android.view.View;

import com.application.hunting.fragments.SignUpFragment;

public class BackClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public BackClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Skipped when the fragment is detached, because getActivity() is then null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
