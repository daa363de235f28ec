/*
 * Opens the system location source settings when the dialog's positive button is chosen, and keeps
 * the adapter's behavior for other answers.
 */
package app.image.util;

import android.content.Intent;
import android.provider.Settings;

import com.application.hunting.dialogs.SimpleDialog;

public final class LocationSettingsDialogAnswer extends SimpleDialog.DialogCallbacksAdapter {

    @Override
    public void onPositiveAnswer(androidx.appcompat.app.AlertDialog answerDialog) {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        answerDialog.getContext().startActivity(i);
    }

}
