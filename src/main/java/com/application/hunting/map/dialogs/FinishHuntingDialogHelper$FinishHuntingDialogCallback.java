/*
 * Callback for the finish-hunting checkbox dialog: it passes the positive callback to the checkbox
 * stub, saves the never-show-again choice as a boolean preference and names the dialog by a fixed
 * tag.
 */
package com.application.hunting.map.dialogs;

import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;

public class FinishHuntingDialogHelper$FinishHuntingDialogCallback extends SimpleCheckboxDialog.CheckboxDialogCallbacksStub
{
	public FinishHuntingDialogHelper$FinishHuntingDialogCallback(SimpleDialog.PositiveCallback positiveCallback)
	{
		super(positiveCallback);
	}

	@Override
	public void onSaveNeverShowAgainState(boolean isNeverShowAgainChecked)
	{
		// The checked state is stored under this key, where it can be read back later.
		AppPreferences.putBooleanPref("finishHuntingDialogNeverShowAgainPref", isNeverShowAgainChecked);
	}

	@Override
	public String getDialogTag()
	{
		return "FINISH_HUNTING_DIALOG_TAG";
	}
}
