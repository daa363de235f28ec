/*
 * Requests coarse and fine location together and counts location as granted only when both are
 * held. Its static helpers let other classes, BackgroundLocationPermission among them, check the
 * grant without an instance. The instance hooks are empty, so only the base request flow has any
 * effect.
 */
package app.permissions;

import android.Manifest;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

public class LocationPermission extends PermissionRequest {

	/**
	 * The order matters, because the code below reads the entries by index 0 and 1.
	 */
	public static final String[] PERMISSIONS = new String[] {
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION
	};

	public static boolean isLocationGranted() {
		return hasLocationPermission(EasyhuntApp.appContext);
	}

	public static boolean hasLocationPermission(Context context) {
		// Both must be granted, so coarse alone, as when the user picks approximate location,
		// gives false.
		return isPermissionGranted(context, PERMISSIONS[0]) && isPermissionGranted(context, PERMISSIONS[1]);
	}

	public AppCompatActivity activity;

	public LocationPermission(AppCompatActivity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("Argument 'activity' can not be null");
		}
		this.activity = activity;
	}

	@Override
	public boolean isGranted() {
		return hasLocationPermission(activity);
	}

	@Override
	public void onGranted() {
	}

	@Override
	public void onDenied() {
	}

	@Override
	public void onGrantedFromDialog() {
	}

	@Override
	public void requestPermissionsNow() {
		// Asks for both permissions in one system prompt, with request code 8001.
		ActivityCompat.requestPermissions(activity, PERMISSIONS, 8001);
	}

	@Override
	public boolean shouldShowRationale() {
		// If the system wants either permission explained, the rationale dialog comes before the
		// prompt.
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS[0]) ||
				ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSIONS[1]);
	}

	@Override
	public void showRationale(Callback2 callback) {
		showDialogFromResources(activity.getSupportFragmentManager(),
				"LOCATION_PERMISSIONS_EXPLANATION_DIALOG_TAG",
				R.string.dialog_explanation_location_permissions_title, R.string.dialog_explanation_location_permissions_message,
				callback);
	}
}
