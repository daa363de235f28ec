/*
 * Checks the warnings that the news feed shows on entering, logging in through LoggedIn's enter
 * each time. Each test first sets up one condition, then looks for the matching dialog and, where
 * there is one, checks the preference its button stores: an old missing-photo reminder time for a
 * new user without a photo, a GPS provider turned off, or GPS on for the battery optimisation
 * prompt. Location permissions are granted on the application's shadow before entering, so the
 * location state is decided by the provider flag alone.
 */
package com.application.hunting.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import app.core.AppPreferences;
import com.application.hunting.activities.LoginScreenTest;
import com.application.hunting.feed.profile.LoggedIn;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** What the news feed's screen warns about each time it comes to the front. */
public class FeedWarningsTest extends LoggedIn {

    private void locationGranted(boolean gps) {
        // Grants both location permissions, so the only thing that differs between tests is
        // whether the GPS provider is enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    @Test
    public void remindsOfAMissingProfilePhotoOncePerInterval() throws Exception {
        LoginScreenTest.newUser("nophoto@example.com", "nophoto1");
        // Stores a last-reminder time of 1 so that the reminder is due when the user enters.
        AppPreferences.setMissingProfileImageTime(1);
        enter("nophoto@example.com", "nophoto1");
        assertTrue(screen().contains("Profile photo missing"));
        host.command("tap", "OK");
        // Tapping OK must store a time later than that 1, and the dialog must then be gone.
        assertTrue(AppPreferences.prefs.getLong("missingProfileImageTimePref", 0) > 1);
        assertFalse(screen().contains("Profile photo missing"));
    }

    @Test
    public void warnsOfLocationServicesOff() throws Exception {
        locationGranted(false);
        enter("carl@example.com", "carl123");
        // The permissions are granted but GPS is off, and this warning is expected.
        assertTrue(screen().contains("Location services disabled"));
    }

    @Test
    public void batteryOptimisationWarningCanBeSilenced() throws Exception {
        locationGranted(true);
        enter("carl@example.com", "carl123");
        assertTrue(screen().contains("Turn off battery optimisation for this app."));
        host.command("tap", "Never show again");
        // Never-show-again is ticked before Cancel, and the preference must still be saved even
        // though the dialog is cancelled.
        host.command("tap", "Cancel");
        assertTrue(AppPreferences.prefs.getBoolean("standardBatterySaverNeverShowAgainPref", false));
    }
}
