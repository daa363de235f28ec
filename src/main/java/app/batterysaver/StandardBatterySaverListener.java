/*
 * Answers the generic battery optimization dialog. Both buttons store the checkbox state as its
 * "never show again" preference, under a key of its own. The positive button also opens the
 * platform's battery optimization settings list.
 */
package app.batterysaver;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;

public final class StandardBatterySaverListener extends SimpleDialog.DialogCallbacksAdapter {
	public final SimpleCheckboxDialog dialog;

	public StandardBatterySaverListener(final SimpleCheckboxDialog dialog) {
		this.dialog = dialog;
	}

	public final void persistNeverShowAgain() {
		final boolean neverShowThisAgain = dialog.isCheckBoxChecked();

		// Uses a different key from the manufacturer dialog, so each dialog's choice is remembered
		// separately.
		AppPreferences.prefs.edit().putBoolean("standardBatterySaverNeverShowAgainPref", neverShowThisAgain).apply();
	}

	@Override
	public void onNegativeAnswer(final AlertDialog alertDialog) {
		persistNeverShowAgain();
	}

	@Override
	public void onPositiveAnswer(final AlertDialog alertDialog) {
		persistNeverShowAgain();
		// If the launch fails, for example because no activity handles the action, the exception
		// is caught and the handler just returns.
		try {
			// Opens the system list of apps and their optimization state; it does not ask for an
			// exemption for this package directly.
			final Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);

			alertDialog.getContext()
				.startActivity(intent);
		} catch (final Exception e) {
			e.getMessage();
		}
	}
}
