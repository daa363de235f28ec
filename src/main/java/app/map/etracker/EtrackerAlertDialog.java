/*
 * Shows one tagged alert dialog for e-tracker messages through a fragment manager, reusing a
 * dialog already registered under the same tag. showAlert translates the title and message
 * resources, then shows a new dialog, re-shows one that is not added, or unhides a hidden one, and
 * finally sets alertShown.
 */
package app.map.etracker;

import app.translation.ui.TranslationManager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.di.AppComponent;
import app.util.CommonUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;

public class EtrackerAlertDialog {

    public FragmentManager fragmentManager;
    public Context context;
    public boolean alertShown = false;

    public EtrackerAlertDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            // Fails at once, since showAlert uses the manager with no null check.
            throw new IllegalArgumentException("Argument 'fragmentManager' cannot be null");
        }
        this.fragmentManager = fragmentManager;
        context = ((AppComponent) EasyhuntApp.getComponent()).getContext();
    }

    public final void showAlert(int titleResId, int messageResId) {
        // When the state is already saved, nothing is shown and alertShown stays unchanged.
        if (!fragmentManager.isStateSaved()) {
            // All alerts from this class share this one tag, so a second call finds the first
            // dialog instead of stacking another.
            String dialogTag = CommonUtils.appendTwoStrings(new StringBuilder(), SimpleDialog.TAG, ":ETrackerOwnerDialog");
            String dialogTitle = TranslationManager.getInstance().getTranslatedString(titleResId);
            String dialogMsg = TranslationManager.getInstance().getTranslatedString(messageResId);
            SimpleDialog dialog = (SimpleDialog) fragmentManager.findFragmentByTag(dialogTag);
            if (dialog == null) {
                dialog = SimpleDialog.newInstance(dialogTitle,
                        dialogMsg,
                        TranslationManager.getInstance().getTranslatedString(R.string.ok_button), "", -1, null);
                dialog.show(fragmentManager, dialogTag);
            } else {
                if (!dialog.isAdded()) {
                    dialog.show(fragmentManager, dialogTag);
                } else {
                    // An added dialog that is already visible is left as it is, and its text is
                    // not replaced with the new title and message.
                    if (dialog.isHidden()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.show(dialog);
                        transaction.commit();
                    }
                }
            }
            // Set even when the existing dialog was already visible and nothing changed.
            alertShown = true;
        }
    }
}
