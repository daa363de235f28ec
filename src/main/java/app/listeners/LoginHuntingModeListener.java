/*
 * Guards the hunting-mode checkbox. Turning it on without background location permission reverts
 * the tick and opens a settings dialog that explains the permission; turning it off does nothing
 * here.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.application.hunting.activities.LoginActivity;

import app.permissions.BackgroundLocationPermission;
import app.permissions.PermissionRequest;

public class LoginHuntingModeListener implements CompoundButton.OnCheckedChangeListener {

    public final LoginActivity activity;

    public LoginHuntingModeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.turnOnHuntingModeCheckBox.isChecked()) {
            if (!BackgroundLocationPermission.hasBackgroundLocationPermission()) {
                // Unticking fires this listener again with the box off, which skips the outer
                // branch, so no loop forms.
                activity.turnOnHuntingModeCheckBox.setChecked(false);

                // Hunting mode needs background location access, so ask for it first
                FragmentManager fm = activity.getSupportFragmentManager();
                String title = app.utils.AppUtils.getTurnOnHuntingText();
                String disclosure = BackgroundLocationPermission.buildDisclosureText();
                // The dialog tag and the 8002 value are passed straight through to
                // PermissionRequest.
                PermissionRequest.showSettingsDialog(fm, BackgroundLocationPermission.requiredDialogTag, title, disclosure, 8002);
            }
        }
    }
}
