package app.support.helpers.prefs;

import android.content.SharedPreferences;

public final class PreferenceEditor {

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
