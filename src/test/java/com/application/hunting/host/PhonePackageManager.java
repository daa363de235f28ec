package com.application.hunting.host;

import android.os.Build;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The phone's package manager as Robolectric plays it, with the label that a phone's permission controller gives the
 * background-location option (Robolectric has no permission controller, so the label was empty).
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class PhonePackageManager extends ShadowApplicationPackageManager {

    @Implementation(minSdk = Build.VERSION_CODES.R)
    protected CharSequence getBackgroundPermissionOptionLabel() {
        return "Allow all the time";
    }
}
