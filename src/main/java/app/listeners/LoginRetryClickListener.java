/*
 * Retry handler for a failed translation load: it hides the login and failure layouts, then posts
 * a retry event on the app event bus.
 */
package app.listeners;

import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.activities.LoginActivity;

import app.events.translation.RetryTranslationEvent;

public class LoginRetryClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginRetryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginLayout.setVisibility(View.GONE);
        activity.translationFailedLayout.setVisibility(View.GONE);
        // Nothing here shows either layout again; that is left to whatever handles
        // RetryTranslationEvent.
        EasyhuntApp.eventBus.post(new RetryTranslationEvent());
    }
}
