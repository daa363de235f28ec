/*
 * Writes the checkbox of the wrong standby bucket dialog to its own preference key, and does so
 * only on the positive answer.
 */
package app.batterysaver;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;

/**
 * Stores the "never show again" choice of the wrong standby bucket dialog
 */
public final class WrongStandbyBucketListener extends SimpleDialog.DialogCallbacksAdapter {
	public final SimpleCheckboxDialog dialog;

	public WrongStandbyBucketListener(final SimpleCheckboxDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Only the positive answer is handled, so this class writes nothing when the negative button
	 * is pressed.
	 */
	@Override
	public void onPositiveAnswer(final AlertDialog alertDialog) {
		final boolean neverShowThisAgain = dialog.isCheckBoxChecked();

		// Stores false as well when the box is unchecked, overwriting an earlier true.
		AppPreferences.prefs.edit().putBoolean("wrongAppStandbyBucketNeverShowAgainPref", neverShowThisAgain).apply();
	}
}
