/*
 * Requests background location access and builds the disclosure text shown before the request. On
 * API 29 and later it checks and requests ACCESS_BACKGROUND_LOCATION. Below that, plain location
 * permission is checked instead and requestPermissionsNow does nothing. The request method
 * replaces the base flow: once a stored flag shows an earlier answer, a denied permission with no
 * rationale leads to a dialog pointing at the app's settings page. Every outcome hook ends by
 * calling SendPositionToServerService.syncRunningState.
 */
package app.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.timers.SendPositionToServerService;

import app.core.AppPreferences;
import app.translation.ui.TranslationManager;

public class BackgroundLocationPermission extends PermissionRequest {
	/**
	 * Null below API 29, so it may only reach permission APIs behind
	 * isBackgroundLocationAvailable, and each use in this class is guarded that way.
	 */
	public static final String BACKGROUND_LOCATION_PERMISSION =
			isBackgroundLocationAvailable() ? "android.permission.ACCESS_BACKGROUND_LOCATION" : null;
	/**
	 * Prefixing the tags with the class name keeps these dialogs apart from other fragments in the
	 * same manager.
	 */
	public static final String classPrefix = BackgroundLocationPermission.class.getName();

	public static final String explanationDialogTag = classPrefix + ":PERMISSIONS_EXPLANATION_DIALOG";
	public static final String requiredDialogTag = classPrefix + ":PERMISSIONS_REQUIRED_DIALOG";

	public AppCompatActivity activity;
	public String title;

	public static boolean isBackgroundLocationAvailable() {
		return Build.VERSION.SDK_INT >= 29;
	}

	/**
	 * Builds three translated paragraphs. Example on API 30: "Share location." loses its period
	 * and gets ' (location permission "L")', where L is the platform's background option label.
	 * The period is then re-added, the paragraph is followed by a blank line and line2, and then
	 * by another blank line and line3 with the quoted menu name substituted.
	 */
	public static String buildDisclosureText() {
		PackageManager packageManager = EasyhuntApp.appContext.getPackageManager();
		TranslationManager translationManager = TranslationManager.getInstance();

		String line1 = translationManager.getTranslatedString(R.string.text_share_background_location_disclosure_1).trim();

		if (line1.endsWith(".")) {
			// The trailing period is removed so that the optional suffix can go before the single
			// period the final format adds.
			line1 = line1.substring(0, line1.length() - 1);
		}
		String line1b = "";

		// getBackgroundPermissionOptionLabel exists only from API 30, so older releases get no
		// suffix.
		if (Build.VERSION.SDK_INT >= 30) {
			String locationPermName = translationManager.getTranslatedString(R.string.text_location_permission);

			// The first character is lowercased so the permission name reads naturally
			// mid-sentence.
			locationPermName = locationPermName.substring(0, 1).toLowerCase() + locationPermName.substring(1);
			line1b = String.format(" (%s \"%s\")", locationPermName,
						packageManager.getBackgroundPermissionOptionLabel());
		}
		String line2 = translationManager.getTranslatedString(R.string.text_share_background_location_disclosure_2);
		String line3 = translationManager.getTranslatedString(R.string.text_share_background_location_disclosure_3);
		String huntingModeMenuName = translationManager.getTranslatedString(R.string.menu_hunting_mode);

		// Ignore malformed translated format strings
		try {
			huntingModeMenuName = "\"" + huntingModeMenuName + "\"";
			// If formatting fails, line3 keeps the raw translation, placeholder included.
			line3 = String.format(line3, huntingModeMenuName);
		} catch (Exception e) {}
		return String.format("%s%s.\n\n%s\n\n%s",
				line1, line1b, line2, line3);
	}

	/**
	 * Checks against the application context, so no activity or instance is needed.
	 */
	public static boolean hasBackgroundLocationPermission() {
		Context context = EasyhuntApp.appContext;

		if (isBackgroundLocationAvailable()) {
			return isPermissionGranted(context, BACKGROUND_LOCATION_PERMISSION);
		} else {
			return LocationPermission.hasLocationPermission(context);
		}
	}

	public BackgroundLocationPermission(AppCompatActivity activity,
			String title) {
		// Rejected up front because every dialog and system prompt below goes through this
		// activity.
		if (activity == null) {
			throw new IllegalArgumentException("Argument 'activity' can not be null");
		}
		this.activity = activity;
		this.title = title;
	}

	@Override
	public boolean isGranted() {
		AppCompatActivity activity = this.activity;

		if (isBackgroundLocationAvailable()) {
			return isPermissionGranted(activity, BACKGROUND_LOCATION_PERMISSION);
		} else {
			return LocationPermission.hasLocationPermission(activity);
		}
	}

	@Override
	public void request() {
		if (isGranted()) {
			onGranted();
		} else if ((!AppPreferences.getBoolean("firstBgLocationPermRequestPref", true)) && (!shouldShowRationale())) {
			final FragmentManager fm = activity.getSupportFragmentManager();
			final String title = this.title;
			final String msg = buildDisclosureText();

			// Passes 8002, the same code requestPermissionsNow uses, so the return from settings
			// arrives under the prompt's request code.
			showSettingsDialog(fm, requiredDialogTag, title, msg, 8002);
		} else {
			// Unlike the base request, the disclosure dialog comes before the system prompt even
			// on the very first attempt.
			showRationale(new Callback2() {
				@Override public void onComplete() {
					requestPermissionsNow();
				}
			});
		}
	}

	@Override
	public void onGranted() {
		SendPositionToServerService.syncRunningState();
	}

	@Override
	public void onDenied() {
		// Clearing the flag routes later request calls without a rationale to the settings dialog.
		AppPreferences.putBoolean("firstBgLocationPermRequestPref", false);
		SendPositionToServerService.syncRunningState();
	}

	@Override
	public void onGrantedFromDialog() {
		AppPreferences.putBoolean("firstBgLocationPermRequestPref", false);
		SendPositionToServerService.syncRunningState();
	}

	@Override
	public void requestPermissionsNow() {
		// Below API 29 nothing is requested, so no permission result arrives for code 8002.
		if (isBackgroundLocationAvailable()) {
			ActivityCompat.requestPermissions(activity,
					new String[] { BACKGROUND_LOCATION_PERMISSION }, 8002);
		}
	}

	@Override
	public boolean shouldShowRationale() {
		// Short-circuits so the null permission name is never passed below API 29.
		return isBackgroundLocationAvailable() && ActivityCompat.shouldShowRequestPermissionRationale(activity, BACKGROUND_LOCATION_PERMISSION);
	}

	@Override
	public void showRationale(Callback2 callback) {
		final FragmentManager fm = activity.getSupportFragmentManager();
		final String title = this.title;
		final String msg = buildDisclosureText();

		// Passing true also gives the dialog a Cancel button, but only OK continues to the system
		// prompt.
		showExplanationDialog(fm, explanationDialogTag, title, msg, true, callback);
	}
}
