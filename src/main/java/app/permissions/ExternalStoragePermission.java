/*
 * Requests read access to external storage, or read and write access, as chosen once in the
 * constructor. It uses the shared PermissionRequest flow unchanged. All three outcome hooks are
 * empty, so request and completeRequest do nothing beyond showing the rationale dialog and the
 * system prompt.
 */
package app.permissions;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

public class ExternalStoragePermission extends PermissionRequest {

	public AppCompatActivity activity;
	public boolean readOnly;
	/**
	 * Built once from the flag: one entry when read-only, two otherwise.
	 */
	public final String[] permissions;

	public ExternalStoragePermission(AppCompatActivity activity, boolean onlyRead) {
		if (activity == null) {
			throw new IllegalArgumentException("Argument 'activity' can not be null");
		}
		this.activity = activity;
		this.readOnly = onlyRead;
		if (readOnly) {
			this.permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
		} else {
			this.permissions = new String[] {
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
		}
	}

	@Override
	public boolean isGranted() {
		// Read access is always required, and write access only when readOnly is false. For
		// example, readOnly false with only read granted gives false. The check uses the
		// application context, not the activity.
		return isPermissionGranted(EasyhuntApp.appContext, Manifest.permission.READ_EXTERNAL_STORAGE) &&
				(readOnly || isPermissionGranted(EasyhuntApp.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
	}

	@Override
	public void onGranted() {}

	@Override
	public void onGrantedFromDialog() {}

	@Override
	public void onDenied() {}

	@Override
	public void requestPermissionsNow() {
		// Prompts for every permission in the array in one system dialog, with request code 8003.
		ActivityCompat.requestPermissions(activity,
				permissions, 8003);
	}

	@Override
	public boolean shouldShowRationale() {
		// Because && binds tighter than ||, the write rationale counts only when not read-only.
		// Either permission wanting an explanation is enough to show the dialog.
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
				(!readOnly) && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	public void showRationale(Callback2 callback) {
		// Resource dialogs are not cancellable, so its only button, OK, continues to
		// requestPermissionsNow.
		showDialogFromResources(activity.getSupportFragmentManager(),
				"EXTERNAL_STORAGE_PERMISSIONS_EXPLANATION_DIALOG_TAG",
				R.string.dialog_warning_title, R.string.dialog_app_requires_external_storage_permissions_message,
				callback);
	}
}
