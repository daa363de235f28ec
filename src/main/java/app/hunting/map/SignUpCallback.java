/*
 * Handles the sign-up request result for SignUpFragment. Both outcomes dismiss the progress
 * indicator first, even when the fragment is detached, and any later screen work runs only while
 * it has an activity. A failure replaces any showing croutons with an alert carrying the server
 * message. A success posts the entered email and leaves the screen.
 */
package app.hunting.map;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.fragments.SignUpFragment;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.payload.TextPayload;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import retrofit.client.Response;

import java.util.Locale;

public class SignUpCallback implements ApiRequests.Listener<Response> {
    public final SignUpFragment fragment;

    public SignUpCallback(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(EHAPIError error) {
        SignUpFragment.dismissProgress(fragment);

        if (fragment.getActivity() != null) {
            // Cleared first so older croutons do not stay ahead of this alert.
            Crouton.cancelAllCroutons();
            Crouton.makeText(fragment.getActivity(),
                    error.getErrorMessage(), Style.ALERT)
                    .show();
        }
    }

    @Override
    public void onSuccess(Response result) {
        SignUpFragment.dismissProgress(fragment);

        // The email is posted lower-cased, using the root locale.
        EasyhuntApp.eventBus.post(new TextPayload(fragment.emailEditText.getText().toString().toLowerCase(Locale.ROOT)));

        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
