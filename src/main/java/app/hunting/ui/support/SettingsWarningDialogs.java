/*
 * Checks device settings that affect background location tracking and shows at most one warning
 * dialog per call. It takes the first match in a fixed order: GPS off, background data restricted,
 * manufacturer battery saver, standard battery optimization, a stored standby-bucket flag, and
 * otherwise the app settings dialog. Each warning is a fragment looked up by its tag, so repeated
 * calls reuse it rather than adding copies. The tag chosen on one call is kept in lastDialogTag,
 * and a later call that chooses a different tag, or none, dismisses the earlier dialog.
 */
package app.hunting.ui.support;

import app.translation.ui.TranslationManager;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.ui.map.menu_forms.AppSettingsFragment;
import com.application.hunting.utils.ui.DialogUtils;

import app.batterysaver.BatterySaverHelper;
import app.batterysaver.BatterySaverSettingsListener;
import app.batterysaver.StandardBatterySaverListener;
import app.batterysaver.WrongStandbyBucketListener;
import app.core.AppPreferences;
import app.di.AppComponent;
import app.image.util.BackgroundDataDialogAnswer;
import app.image.util.LocationSettingsDialogAnswer;
import app.image.util.VersionCheck;
import app.map2.MapHolder;

public class SettingsWarningDialogs {
    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    /**
     * Holds the tag chosen by the previous call, or null. It is seeded by the constructor and
     * compared with the new choice at the end of each showPendingDialogs call.
     */
    public String lastDialogTag;

    public SettingsWarningDialogs(FragmentActivity activity, String lastDialogTag){
        this.activity = activity;
        // The support FragmentManager is captured once, and every lookup, show and dismissal goes
        // through it.
        this.fragmentManager = activity.getSupportFragmentManager();
        this.lastDialogTag = lastDialogTag;
    }

    /**
     * Because the checks form an else-if chain, a later warning is considered only when every
     * earlier check passed. For example, the battery saver warning waits until GPS is on and
     * background data is either unrestricted or opted out.
     */
    public void showPendingDialogs() {
        String currentDialogTag = null;
        LocationManager locationManager = (LocationManager)
                EasyhuntApp.appContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        // Any exception here, including one from a null LocationManager, leaves gps_enabled false,
        // so the location warning is shown.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.getMessage();
        }
        if(!gps_enabled){
            SimpleDialog dialog = (SimpleDialog)
                fragmentManager.findFragmentByTag("LOCATION_SERVICES_DIALOG_TAG");
            // If the tag is absent, a new dialog is created; if it is present but not added, it is
            // shown again; if it is added but hidden, it is unhidden in a transaction; if it is
            // already visible, it is left alone. The same pattern repeats for every warning below.
            if(dialog == null) {
                dialog = SimpleDialog.newInstanceWithoutMargin(
                    TranslationManager.getInstance().getTranslatedString(R.string.warning_location_services_disabled_title),
                    TranslationManager.getInstance().getTranslatedString(R.string.warning_location_services_disabled_message),
                    TranslationManager.getInstance().getTranslatedString(R.string.go_to_settings_button),
                    TranslationManager.getInstance().getTranslatedString(R.string.cancel_button),
                    new LocationSettingsDialogAnswer()
                );
                dialog.show(fragmentManager, "LOCATION_SERVICES_DIALOG_TAG");
            } else {
                if(!dialog.isAdded()){
                    dialog.show(fragmentManager, "LOCATION_SERVICES_DIALOG_TAG");
                } else if (dialog.isHidden()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.show(dialog);
                    transaction.commit();
                }
            }
            currentDialogTag = "LOCATION_SERVICES_DIALOG_TAG";
        } else if(VersionCheck.isNougatOrLater &&
                ((ConnectivityManager) EasyhuntApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED &&
                !AppPreferences.preferences.getBoolean("backgroundDataNeverShowAgainPref", false)){
            // This branch is reached only on Nougat or later, with background data restricted and
            // the never-show-again preference unset.
            SimpleCheckboxDialog dialog = (SimpleCheckboxDialog)
                    fragmentManager.findFragmentByTag("BACKGROUND_DATA_DIALOG_TAG");
            if(dialog == null){
                Context context = EasyhuntApp.appContext;
                // The checkbox starts from the stored preference, which is always false whenever
                // this branch runs.
                dialog = SimpleCheckboxDialog.newCheckboxInstance(
                        TranslationManager.getInstance().getTranslatedString(R.string.warning_background_data_disabled_title),
                        TranslationManager.getInstance().getTranslatedString(R.string.warning_background_data_disabled_message),
                        TranslationManager.getInstance().getTranslatedString(R.string.never_show_again_checkbox),
                        AppPreferences.preferences.getBoolean("backgroundDataNeverShowAgainPref", false),
                        TranslationManager.getInstance().getTranslatedString(R.string.go_to_settings_button),
                        TranslationManager.getInstance().getTranslatedString(R.string.cancel_button),
                        null
                );
                // Callbacks are attached after construction because the answer object needs the
                // dialog instance, so the factory receives null.
                dialog.setCallbacks(new BackgroundDataDialogAnswer(context, dialog));
                dialog.show(fragmentManager, "BACKGROUND_DATA_DIALOG_TAG");
            } else {
                if(!dialog.isAdded()){
                    dialog.show(fragmentManager, "BACKGROUND_DATA_DIALOG_TAG");
                } else if (dialog.isHidden()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.show(dialog);
                    transaction.commit();
                }
            }
            currentDialogTag = "BACKGROUND_DATA_DIALOG_TAG";
        } else if(BatterySaverHelper.isManufacturerSupported() &&
                !AppPreferences.preferences.getBoolean("batterySaverNeverShowAgainPref", false)){
            //manufacturer has its own settings for battery saving
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            BatterySaverHelper.ManufacturerInfo info =
                    BatterySaverHelper.manufacturerSettings.get(manufacturer);
            if (info != null) {
                SimpleCheckboxDialog dialog = (SimpleCheckboxDialog)
                        fragmentManager.findFragmentByTag("BATTERY_SAVER_DIALOG_TAG");
                if(dialog == null){
                    dialog = SimpleCheckboxDialog.newCheckboxInstance(
                            TranslationManager.getInstance().getTranslatedString(R.string.dialog_warning_title),
                            TranslationManager.getInstance().getTranslatedString(info.messageResId),
                            TranslationManager.getInstance().getTranslatedString(R.string.never_show_again_checkbox),
                            AppPreferences.preferences.getBoolean("batterySaverNeverShowAgainPref", false),
                            TranslationManager.getInstance().getTranslatedString(R.string.go_to_settings_button),
                            TranslationManager.getInstance().getTranslatedString(R.string.cancel_button),
                            null
                    );
                    dialog.setCallbacks(new BatterySaverSettingsListener(info, manufacturer, dialog));
                    dialog.show(fragmentManager, "BATTERY_SAVER_DIALOG_TAG");
                } else {
                    if(!dialog.isAdded()){
                        dialog.show(fragmentManager, "BATTERY_SAVER_DIALOG_TAG");
                    } else if (dialog.isHidden()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.show(dialog);
                        transaction.commit();
                    }
                }
            }
            // The tag is recorded whether or not a dialog was shown above, so lastDialogTag names
            // this warning even when info was null.
            currentDialogTag = "BATTERY_SAVER_DIALOG_TAG";
        }else if(!BatterySaverHelper.isManufacturerSupported() &&
                !BatterySaverHelper.isIgnoringBatteryOptimizations() &&
                !AppPreferences.preferences.getBoolean("standardBatterySaverNeverShowAgainPref", false)){
            // This branch runs only on devices without manufacturer-specific settings whose app is
            // not exempt from battery optimization; the dialog itself is shown only from API 23,
            // where that exemption exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //SDK >= 23 and not whitelisted
                SimpleCheckboxDialog dialog = (SimpleCheckboxDialog)
                        fragmentManager.findFragmentByTag("STANDARD_BATTERY_SAVER_DIALOG_TAG");
                if(dialog == null) {
                    // The checkbox reflects standardBatterySaverNeverShowAgainPref, which is false
                    // whenever this branch runs.
                    dialog = SimpleCheckboxDialog.newCheckboxInstance(
                            TranslationManager.getInstance().getTranslatedString(R.string.dialog_warning_title),
                            TranslationManager.getInstance().getTranslatedString(R.string.dialog_goto_standard_battery_saver_message),
                            TranslationManager.getInstance().getTranslatedString(R.string.never_show_again_checkbox),
                            AppPreferences.preferences.getBoolean("standardBatterySaverNeverShowAgainPref", false),
                            TranslationManager.getInstance().getTranslatedString(R.string.go_to_settings_button),
                            TranslationManager.getInstance().getTranslatedString(R.string.cancel_button),
                            null
                    );
                    dialog.setCallbacks(new StandardBatterySaverListener(dialog));
                    dialog.show(fragmentManager, "STANDARD_BATTERY_SAVER_DIALOG_TAG");
                } else {
                    if(!dialog.isAdded()){
                        dialog.show(fragmentManager, "STANDARD_BATTERY_SAVER_DIALOG_TAG");
                    } else if (dialog.isHidden()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.show(dialog);
                        transaction.commit();
                    }
                }
            }
            currentDialogTag = "STANDARD_BATTERY_SAVER_DIALOG_TAG";
        }
        else if(AppPreferences.preferences.getBoolean("wrongAppStandbyBucketPref", false) &&
                !AppPreferences.preferences.getBoolean("wrongAppStandbyBucketNeverShowAgainPref", false)){
            // This branch is reached only when the stored wrongAppStandbyBucketPref flag is true
            // and the user has not opted out.
            SimpleCheckboxDialog dialog = (SimpleCheckboxDialog)
                    fragmentManager.findFragmentByTag("WRONG_APP_STANDBY_BUCKET_DIALOG_TAG");
            if(dialog == null){
                // Unlike the other warnings, this one gets an OK label where the others pass
                // go-to-settings, and an empty string where the others pass Cancel.
                dialog = SimpleCheckboxDialog.newCheckboxInstance(
                        TranslationManager.getInstance().getTranslatedString(R.string.dialog_warning_title),
                        TranslationManager.getInstance().getTranslatedString(R.string.dialog_wrong_app_standby_bucket_message),
                        TranslationManager.getInstance().getTranslatedString(R.string.never_show_again_checkbox),
                        AppPreferences.preferences.getBoolean("wrongAppStandbyBucketNeverShowAgainPref", false),
                        TranslationManager.getInstance().getTranslatedString(R.string.ok_button),
                        "",
                        null
                );
                dialog.setCallbacks(new WrongStandbyBucketListener(dialog));
                dialog.show(fragmentManager, "WRONG_APP_STANDBY_BUCKET_DIALOG_TAG");
            }  else {
                if(!dialog.isAdded()){
                    dialog.show(fragmentManager, "WRONG_APP_STANDBY_BUCKET_DIALOG_TAG");
                } else if (dialog.isHidden()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.show(dialog);
                    transaction.commit();
                }
            }
            // Clearing the flag right after showing makes this warning one-shot: the next call
            // skips this branch until the flag is stored as true again.
            AppPreferences.preferences.edit().remove("wrongAppStandbyBucketPref").apply();
            currentDialogTag = "WRONG_APP_STANDBY_BUCKET_DIALOG_TAG";
        } else {
            // This is the fallback when no warning applies. The app settings dialog appears only
            // with a nonzero tracking mode, no opt-out and a MapHolder activity; otherwise
            // currentDialogTag stays null.
            int trackingMode = AppPreferences.getTrackingMode();
            int appMode = EasyhuntApp.appMode;
            if(trackingMode != 0 &&
                    !AppPreferences.preferences.getBoolean("AppSettingsNeverShowAgainPref", false) &&
                    activity instanceof MapHolder) {
                AppSettingsFragment.showAppSettingsDialog(fragmentManager);
                currentDialogTag = "APP_SETTINGS_DIALOG_TAG";
            }
        }

        // Example: the previous call showed the location warning, GPS is now on and background
        // data is restricted, so the location dialog is dismissed and the background data one
        // stays. A null current tag also dismisses the previous dialog.
        if(lastDialogTag != null && !lastDialogTag.equals(currentDialogTag)){
            DialogUtils.dismissDialog(fragmentManager, lastDialogTag);
        }

        // The tag is remembered for the next call; when the tag matches, the dialog that still
        // applies is left in place.
        lastDialogTag = currentDialogTag;
    }
}
