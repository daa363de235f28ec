/*
 * Handles the reply to a login request. Success only closes the progress dialog, while an error
 * closes it and shows a dialog whose title and message depend on the error type.
 */
package app.listeners;

import app.translation.ui.TranslationManager;
import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.Login;
import com.application.hunting.utils.ui.DialogUtils;

import api.callback.ApiRequests;

public class LoginErrorCallback extends ApiRequests.EmptyListener {

    public final LoginActivity activity;

    public LoginErrorCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Login.Response response = (Login.Response) data;
        activity.hideProgressDialog();
    }

    @Override
    public void onError(EHAPIError error) {
        // Closed first so the progress dialog is gone before the error dialog is shown.
        activity.hideProgressDialog();
        // Error type ordinals 11 and 12 are the guest code login failures
        String errorTitle = error.getErrorType().ordinal() != 11 && error.getErrorType().ordinal() != 12
                ? error.getErrorTitle()
                : TranslationManager.getInstance().getTranslatedString(R.string.error_login_failed_message);
        // Ordinals follow the declaration order of the error-type enum, so reordering its
        // constants changes which branch runs.
        int errorType = error.getErrorType().ordinal();
        String errorMessage;
        // Ordinal 11 gets the existing-user text and 12 the wrong-code text; both also got the
        // generic login-failed title above instead of the server's title.
        if (errorType == 11) {
            errorMessage = TranslationManager.getInstance().getTranslatedString(R.string.error_login_with_guest_code_existing_user);
        } else if (errorType == 12) {
            errorMessage = TranslationManager.getInstance().getTranslatedString(R.string.error_wrong_guest_code_message);
        } else {
            String loginFailed = TranslationManager.getInstance().getTranslatedString(R.string.error_login_failed_message);
            String setTeam = TranslationManager.getInstance().getTranslatedString(R.string.error_set_team_message);
            // Any other error joins two lines, adding a full stop only if missing: "Login failed"
            // becomes "Login failed." plus a newline and the set-team text, while "Login failed."
            // is kept as it is.
            errorMessage = String.format("%s\n%s", !loginFailed.endsWith(".") ? loginFailed + "." : loginFailed, setTeam);
        }

        DialogUtils.show(activity, errorTitle, errorMessage);
    }
}
