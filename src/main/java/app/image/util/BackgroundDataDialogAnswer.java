/*
 * Handles the two answers of a checkbox dialog about background data. Both buttons first save the
 * checkbox state as a preference, and the positive one then opens the system screen for ignoring
 * background data restrictions for this app.
 */
package app.image.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;
import app.util.CommonUtils;

public final class BackgroundDataDialogAnswer extends SimpleDialog.DialogCallbacksAdapter {
    public final Context context;
    public final SimpleCheckboxDialog dialog;

    public BackgroundDataDialogAnswer(Context context, SimpleCheckboxDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Writes the checkbox state under "backgroundDataNeverShowAgainPref", so the choice is kept
     * whichever button closed the dialog.
     */
    public final void persistChoice() {
        boolean checkboxChecked = this.dialog.isCheckBoxChecked();
        CommonUtils.putBooleanPref(AppPreferences.prefs, "backgroundDataNeverShowAgainPref", checkboxChecked);
    }

    @Override
    public void onPositiveAnswer(androidx.appcompat.app.AlertDialog answerDialog) {
        this.persistChoice();
        String packageName = this.context.getPackageName();
        // Builds a "package:<name>" URI so the settings screen opens for this app only.
        String packageUri = String.format("package:%s", packageName);
        Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS);
        intent.setData(Uri.parse(packageUri));
        // Starts the activity from the dialog's context, not from the stored one.
        answerDialog.getContext().startActivity(intent);
    }


    @Override
    public void onNegativeAnswer(androidx.appcompat.app.AlertDialog answerDialog) {
        this.persistChoice();
    }

}
