/*
 * Handles the answers of the manufacturer battery saver dialog. Either button stores the dialog's
 * checkbox state as the "never show again" preference. The positive button also tries to open the
 * manufacturer's own settings activity named by a ManufacturerInfo. If that activity cannot be
 * started, the entry under manufacturerKey is removed from the shared table in BatterySaverHelper,
 * so the device no longer counts as supported.
 */
package app.batterysaver;

import android.content.ComponentName;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;

public final class BatterySaverSettingsListener extends SimpleDialog.DialogCallbacksAdapter {
	public final BatterySaverHelper.ManufacturerInfo manufacturerInfo;
	/**
	 * Must be the key the info was looked up under, because this is the key removed after a failed
	 * launch.
	 */
	public final String manufacturerKey;
	public final SimpleCheckboxDialog dialog;

	public BatterySaverSettingsListener(final BatterySaverHelper.ManufacturerInfo manufacturerInfo, final String manufacturerKey, final SimpleCheckboxDialog dialog) {
		this.manufacturerInfo = manufacturerInfo;
		this.manufacturerKey = manufacturerKey;
		this.dialog = dialog;
	}

	/**
	 * Overwrites the stored value with the current checkbox state, so an unchecked box turns an
	 * earlier true back to false.
	 */
	public final void persistNeverShowAgain() {
		final boolean neverShowThisAgain = dialog.isCheckBoxChecked();

		AppPreferences.prefs.edit().putBoolean("batterySaverNeverShowAgainPref", neverShowThisAgain).apply();
	}

	@Override
	public void onNegativeAnswer(final AlertDialog alertDialog) {
		persistNeverShowAgain();
		alertDialog.dismiss();
	}

	@Override
	public void onPositiveAnswer(final AlertDialog alertDialog) {
		persistNeverShowAgain();
		final Intent intent = new Intent();

		// An explicit component: the package and activity come straight from the table entry, and
		// nothing is resolved by action.
		intent.setComponent(new ComponentName(manufacturerInfo.packageName, manufacturerInfo.activityName));
		// Starting an activity that is missing or not exported throws, and catching it here keeps
		// the dismiss below running.
		try {
			alertDialog.getContext().startActivity(intent);
		} catch (final Exception e) {
			e.getMessage();
			// Dropping the entry makes later isManufacturerSupported calls return false for this
			// manufacturer.
			BatterySaverHelper.manufacturerSettings.remove(manufacturerKey);
		}
		alertDialog.dismiss();
	}
}
