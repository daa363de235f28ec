/*
 * Reacts to the background location permission result for the map: a grant starts hunting, a
 * denial stops it, and a grant through the dialog also starts it.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.application.hunting.activities.MapActivity;

import app.core.AppPreferences;
import app.permissions.BackgroundLocationPermission;

public class MapBackgroundPermissionCallback extends BackgroundLocationPermission {

    public final MapActivity activity;

    public MapBackgroundPermissionCallback(MapActivity activity, AppCompatActivity activity2, String requestTag) {
        super(activity2, requestTag);
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        MapActivity.startHunting();
    }

    @Override
    public void onDenied() {
        // A denial and a grant from the dialog both set the first-request preference to false; a
        // direct grant leaves it unchanged.
        AppPreferences.putBooleanPref("firstBgLocationPermRequestPref", false);
        MapActivity.stopHunting();
    }

    @Override
    public void onGrantedFromDialog() {
        AppPreferences.putBooleanPref("firstBgLocationPermRequestPref", false);
        MapActivity.startHunting();

    }
}
