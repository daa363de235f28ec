/*
 * Callback for the start-hunting checkbox dialog: it passes the positive callback to the checkbox
 * stub, saves the never-show-again choice as a boolean preference and names the dialog by a fixed
 * tag.
 */
package com.application.hunting.map.dialogs;

import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;

public class StartHuntingDialogHelper$StartHuntingDialogCallback extends SimpleCheckboxDialog.CheckboxDialogCallbacksStub
{
	public StartHuntingDialogHelper$StartHuntingDialogCallback(SimpleDialog.PositiveCallback positiveCallback)
	{
		super(positiveCallback);
	}

	@Override
	public void onSaveNeverShowAgainState(boolean isNeverShowAgainChecked)
	{
		// The key differs from the finish and warning keys, so each prompt is silenced on its own.
		AppPreferences.putBooleanPref("startHuntingDialogNeverShowAgainPref", isNeverShowAgainChecked);
	}

	@Override
	public String getDialogTag()
	{
		return "START_HUNTING_DIALOG_TAG";
	}
}
