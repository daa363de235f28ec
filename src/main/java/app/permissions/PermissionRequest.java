/*
 * Defines the runtime permission request flow and shared helpers for checking a permission and
 * showing the explanation and settings dialogs. request checks isGranted. Then it either shows a
 * rationale whose OK button calls requestPermissionsNow, or prompts at once. completeRequest
 * re-checks the grant and routes to onGrantedFromDialog or onDenied. Subclasses supply the checks,
 * the prompt and the hooks, and may override request. Dialogs are looked up by fragment tag, so a
 * repeated call reuses a dialog already present instead of stacking a second one.
 */
package app.permissions;

import app.translation.ui.TranslationManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;

import app.image.util.ShareUtils;

public abstract class PermissionRequest {

	/**
	 * Run when the user confirms an explanation dialog with OK.
	 */
	public interface Callback2 {
		void onComplete();
	}

	public static boolean isPermissionGranted(final Context context, final String permission) {
		// ContextCompat keeps the check working on releases before runtime permissions, where
		// install-time grants count as granted.
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Resolves both strings through the translator, so the caller needs no Context. The
	 * dialog is always opened with cancellable false.
	 */
	public static void showDialogFromResources(final FragmentManager fm, final String tag,
			final int titleRes, final int messageRes, final Callback2 callback) {
		showExplanationDialog(fm, tag, TranslationManager.getInstance().getTranslatedString(titleRes),
				TranslationManager.getInstance().getTranslatedString(messageRes), false, callback);
	}

	public static void showExplanationDialog(final FragmentManager fm, final String tag, final String title,
			final String message, final boolean cancellable, final Callback2 callback) {
		// Showing a fragment after the state is saved would throw IllegalStateException. Here the
		// call simply returns and no dialog appears.
		if (fm == null || fm.isStateSaved()) {
			return;
		}
		final SimpleDialog dialog = (SimpleDialog) fm.findFragmentByTag(tag);

		if (dialog == null) {

			// Only the positive answer is overridden, and a null callback just makes OK dismiss
			// the dialog.
			SimpleDialog.newInstanceWithoutMargin(
				title, message,
				TranslationManager.getInstance().getTranslatedString(R.string.ok_button),
				cancellable ? TranslationManager.getInstance().getTranslatedString(R.string.cancel_button) : "",
				new SimpleDialog.DialogCallbacksAdapter() {
					@Override public void onPositiveAnswer(AlertDialog alertDialog) {
						if (callback != null) {
							callback.onComplete();
						}
						alertDialog.dismiss();
					}
				}).show(fm, tag);
			return;
		}
		// For an existing fragment: it is shown again if detached, or unhidden if hidden. If it is
		// already visible, nothing happens, and the new title, message and callback are not used.
		if (!dialog.isAdded()) {
			dialog.show(fm, tag);
		} else if (dialog.isHidden()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.show(dialog);
			ft.commit();
		}
	}

	public static void showSettingsDialog(final FragmentManager fm, final String tag,
			final String title, final String message, final int requestCode) {
		if (fm == null || fm.isStateSaved()) {
			return;
		}
		final SimpleDialog dialog = (SimpleDialog) fm.findFragmentByTag(tag);

		if (dialog == null) {
			// The application context supplies the package name for the settings URI.
			final Context context = EasyhuntApp.appContext;

			SimpleDialog.newInstanceWithoutMargin(
				title, message,
				TranslationManager.getInstance().getTranslatedString(R.string.go_to_settings_button),
				TranslationManager.getInstance().getTranslatedString(R.string.cancel_button),
				new SimpleDialog.DialogCallbacksAdapter() {
					@Override public void onPositiveAnswer(AlertDialog alertDialog) {
						final FragmentActivity currentActivity = ShareUtils.getFragmentActivity(alertDialog.getContext());
						// For example, package "com.example" gives the URI package:com.example,
						// which targets that app's details screen.
						Uri uri = Uri.fromParts("package", context.getPackageName(), null);
						Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);

						// With a negative requestCode, or when no FragmentActivity is found, the
						// screen opens without a result coming back.
						if ((currentActivity != null) && (requestCode >= 0)) {
							currentActivity.startActivityForResult(intent, requestCode);
						} else {
							alertDialog.getContext().startActivity(intent);
						}
						alertDialog.dismiss();
					}
			}).show(fm, tag);
			return;
		}
		if (!dialog.isAdded()) {
			dialog.show(fm, tag);
		} else if (dialog.isHidden()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.show(dialog);
			ft.commit();
		}
	}

	/**
	 * The default flow, which BackgroundLocationPermission overrides.
	 */
	public void request() {
		if (isGranted()) {
			onGranted();
		} else if (shouldShowRationale()) {
			showRationale(new Callback2() {
				@Override public void onComplete() {
					requestPermissionsNow();
				}
			});
		} else {
			requestPermissionsNow();
		}
	}

	/**
	 * Dispatches the result once the permission request has been answered.
	 */
	public void completeRequest() {
		// Decides from the current state, so a partial grant counts as denied, for example coarse
		// without fine in LocationPermission.
		if (isGranted()) {
			onGrantedFromDialog();
		} else {
			onDenied();
		}
	}

	public abstract boolean isGranted();

	/**
	 * Returning true makes the default request show the rationale before the system prompt.
	 */
	public abstract boolean shouldShowRationale();

	public abstract void requestPermissionsNow();

	public abstract void showRationale(Callback2 callback);

	/**
	 * Called when the permissions are already granted at request time.
	 */
	public abstract void onGranted();

	/**
	 * Called when the permissions is granted after an interaction with the permission dialog
	 */
	public abstract void onGrantedFromDialog();

	/**
	 * Called when the permissions is denied after an interaction with the permission dialog
	 */
	public abstract void onDenied();
}
