/*
 * Shows a single-button dialog whose OK label is translated, with at most one copy under each
 * fragment manager tag.
 */
package app.hunt.common.util.permission;

import app.translation.ui.TranslationManager;

import androidx.fragment.app.FragmentManager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;

public final class PermissionDialogHelper {

    /**
     * Shows an OK dialog under the tag unless one is already shown there.
     */
    public static void showDialog(FragmentManager fragmentManager, String tag, String title, String message, int margin) {
        // A second call with the same tag while the first dialog is still attached does nothing,
        // so repeated calls never stack dialogs.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            // The OK label is looked up through TranslationManager on each call, so it follows
            // whatever translation is current.
            SimpleDialog.newInstance(title, message, TranslationManager.getInstance().getTranslatedString(R.string.ok_button), "", margin, null)
                    .show(fragmentManager, tag);
        }
    }
}
