/*
 * Callback for the start-hunting warning checkbox dialog: it passes the positive callback to the
 * checkbox stub, saves the never-show-again choice as a boolean preference and names the dialog by
 * a fixed tag.
 */
package com.application.hunting.map.dialogs;

import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;

public class StartHuntingWarningHelper$StartHuntingWarningCallback extends SimpleCheckboxDialog.CheckboxDialogCallbacksStub
{
	public StartHuntingWarningHelper$StartHuntingWarningCallback(SimpleDialog.PositiveCallback positiveCallback)
	{
		super(positiveCallback);
	}

	@Override
	public void onSaveNeverShowAgainState(boolean isNeverShowAgainChecked)
	{
		// The key differs from the start-hunting dialog's key, so this warning keeps its own
		// setting.
		AppPreferences.putBooleanPref("startHuntingWarningNeverShowAgainPref", isNeverShowAgainChecked);
	}

	@Override
	public String getDialogTag()
	{
		return "START_HUNTING_WARNING_TAG";
	}
}
