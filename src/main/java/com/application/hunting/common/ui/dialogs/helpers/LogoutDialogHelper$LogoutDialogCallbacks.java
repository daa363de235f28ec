/*
 * Dialog callback for a positive answer. It finds the LogoutDialog fragment by its tag in the
 * dialog's activity. If the forget-me switch in that fragment's view is checked, it wipes the
 * stored login data, and then it logs the app out.
 */
package com.application.hunting.common.ui.dialogs.helpers;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;

import app.core.AppPreferences;
import app.core.SecurePreferences;
import app.dialogs.BaseStandFragment;
import app.dialog.logout.LogoutDialog;
import app.image.util.ShareUtils;
import app.util.CommonUtils;

import java.io.Serializable;

public class LogoutDialogHelper$LogoutDialogCallbacks extends SimpleDialog.DialogCallbacksAdapter implements Serializable {

	@Override
	public void onPositiveAnswer(AlertDialog dialog) {
		// A missing activity, fragment manager or fragment ends the method early, so nothing is
		// cleared and no logout happens.
		FragmentActivity context =  ShareUtils.getFragmentActivity(dialog.getContext());
		if (context == null) return;

		if (context.getSupportFragmentManager() == null) return;

		BaseStandFragment standFragment = (LogoutDialog) context.getSupportFragmentManager()
				.findFragmentByTag(LogoutDialog.TAG);

		if ( null == standFragment ) return;			
		
		CompoundButton forgetMeSwitch = (CompoundButton) standFragment.view.findViewById(R.id.forget_me_switch);
		boolean removeCredentials = forgetMeSwitch.isChecked();

		// Removes the login method preference, the stored username and password, and the
		// guest-code login preference. The logout below runs either way.
		if (removeCredentials) {
			CommonUtils.removePref(AppPreferences.preferences, "loginMethodPref");
			SecurePreferences.instance.remove("USERNAME");
			SecurePreferences.instance.remove("PASSWORD");
			CommonUtils.removePref(AppPreferences.preferences, "loginWithGuestCodePref");
		}
		
		EasyhuntApp.instance.logout(true, null);
	}
}
