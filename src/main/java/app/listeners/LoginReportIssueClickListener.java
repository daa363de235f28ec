/*
 * Asks the user to confirm reporting an issue. Confirming opens a support dialog that hosts a
 * SupportFragment, while cancelling just closes the prompt. Every text comes from
 * TranslationManager, and the built dialog is also passed to it once shown.
 */
package app.listeners;

import app.translation.ui.TranslationManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.dialogs.SimpleFragmentDialog;
import com.application.hunting.ui.map.menu_forms.SupportFragment;

public class LoginReportIssueClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginReportIssueClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alertDialog = new AlertDialog
                .Builder(activity)
                .setCancelable(true)
                .setTitle(TranslationManager.getInstance().getTranslatedString(R.string.issue_report_action))
                .setMessage(TranslationManager.getInstance().getTranslatedString(R.string.issue_report_confirm))
                .setPositiveButton(TranslationManager.getInstance().getTranslatedString(R.string.issue_report_action), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The prompt is closed before the support dialog is opened.
                        dialog.cancel();

                        // The tag check keeps a second support dialog from stacking on one already
                        // showing, for example when quick repeated taps opened two prompts.
                        if (activity.getSupportFragmentManager().findFragmentByTag(LoginActivity.SUPPORT_DIALOG_TAG) == null) {
                            // The SupportFragment is built by a supplier lambda, so
                            // SimpleFragmentDialog decides when to create it; false is passed
                            // straight to newInstance.
                            SimpleFragmentDialog
                                    .newFragmentInstance(() -> SupportFragment.newInstance(false), TranslationManager.getInstance().getTranslatedString(R.string.menu_support))
                                    .show(activity.getSupportFragmentManager(), LoginActivity.SUPPORT_DIALOG_TAG);
                        }
                    }
                })
                .setNegativeButton(TranslationManager.getInstance().getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the prompt; nothing else happens.
                        dialog.cancel();
                    }
                })
                .create();
        alertDialog.show();
        // Translation is applied to the dialog after it has been shown.
        TranslationManager.getInstance().translateDialog(alertDialog);
    }
}
