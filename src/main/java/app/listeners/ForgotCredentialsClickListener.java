/*
 * Builds a view intent from the recovery-page address stored as a string resource and starts it
 * from the login activity on each click.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;

/**
 * Opens the page where a user recovers a forgotten username or password.
 */
public class ForgotCredentialsClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public ForgotCredentialsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW lets the system choose which installed app opens the parsed address; reading
        // it through getString allows per-locale resource values.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.forgot_credentials_url)));
        activity.startActivity(intent);
    }
}
