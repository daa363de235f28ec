/*
 * Keeps a table of manufacturer-specific battery saver screens, keyed by lowercase manufacturer
 * name. It answers two questions: whether the app is already exempt from battery optimizations,
 * and whether the current device's manufacturer has an entry in the table. The table is public and
 * mutable. The manufacturer settings listener removes an entry when launching its screen fails,
 * and from then on isManufacturerSupported reports false for that manufacturer.
 */
package app.batterysaver;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import java.util.HashMap;
import java.util.Map;

import app.di.AppComponent;

public class BatterySaverHelper {
	/**
	 * Filled once by the static initializer below and looked up with the lowercased
	 * Build.MANUFACTURER.
	 */
	public static final Map<String, ManufacturerInfo> manufacturerSettings = new HashMap<>();

	// Keys must be lowercase manufacturer names
	static {
		manufacturerSettings.put(
				"xiaomi",
				new ManufacturerInfo(
						R.string.dialog_goto_manufacturer_battery_saver_message_xiaomi,
						"com.miui.powerkeeper",
						"com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity"));
	}

	/**
	 * Bundles the dialog message resource with the explicit package and activity that
	 * BatterySaverSettingsListener turns into a ComponentName.
	 */
	public static class ManufacturerInfo {
		public int messageResId;
		public String packageName;
		public String activityName;

		public ManufacturerInfo(final int messageResId, final String packagename, final String activityName) {
			this.messageResId = messageResId;
			this.packageName = packagename;
			this.activityName = activityName;
		}
	}


	/**
	 * If SDK < 23 isIgnoringBatteryOptimizations is not available, then we return true always
	 */
	public static boolean isIgnoringBatteryOptimizations() {
		// PowerManager.isIgnoringBatteryOptimizations exists only from API 23 on.
		if (Build.VERSION.SDK_INT >= 23) {
			AppComponent component = (AppComponent) EasyhuntApp.getComponent();
			final Context context = component.getContext();
			final AppComponent appComponent = (AppComponent) EasyhuntApp.getComponent();
			final PowerManager powerManager = (PowerManager) appComponent.getContext().getSystemService(Context.POWER_SERVICE);

			// Asks about the app's own package, whose name comes from the component's context.
			return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
		} else {
			return true;
		}
	}

	public static boolean isManufacturerSupported() {
		// Lowercased so that mixed-case manufacturer strings still match the lowercase keys.
		final String manufacturer = Build.MANUFACTURER.toLowerCase();

		// Once BatterySaverSettingsListener removes a key, this returns false for that
		// manufacturer.
		return manufacturerSettings.get(manufacturer) != null;
	}
}
