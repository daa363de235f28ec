/*
 * Owns one lazily created encrypted SharedPreferences store, reached through the shared instance.
 * Every read and write goes through getEncryptedPreferences, which builds the store under a lock
 * on first use.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.application.hunting.EasyhuntApp;

import app.di.AppComponent;

public class SecurePreferences {

    public static final SecurePreferences instance = new SecurePreferences();

    /**
     * Stays null until getEncryptedPreferences succeeds; a failed creation leaves it null, so the
     * next call tries again.
     */
    public SharedPreferences preferences;

    public void removePref(String name) {
        getEncryptedPreferences().edit().remove(name).apply();
    }

    public void remove(String name) {
        removePref(name);
    }

    public static SharedPreferences getPreferences() {
        return instance.getEncryptedPreferences();
    }

    public final SharedPreferences getEncryptedPreferences() {
        // Locking on the instance stops two threads from each creating a store and one overwriting
        // the other.
        synchronized (this) {
            if (preferences == null) {
                Context context = ((AppComponent) EasyhuntApp.getComponent()).getContext();
                try {
                    MasterKey.Builder builder = new MasterKey.Builder(context);
                    // The master key uses the AES256-GCM scheme. Keys are encrypted with
                    // AES256-SIV, which always gives the same output for the same input, so
                    // lookups by name still work. Values use AES256-GCM.
                    builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    MasterKey masterKey = builder.build();
                    preferences = EncryptedSharedPreferences.create(
                            context,
                            "EasyhuntEncryptedPreferences",
                            masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
                } catch (Exception e) {
                    // Any key or store creation failure is rethrown unchecked, so callers such as
                    // AppPreferences.getAuthToken fail instead of getting a default.
                    throw new RuntimeException(e);
                }
            }
            return preferences;
        }
    }

    public String getZendeskAccessToken() {
        // Returns null when absent, unlike the empty-string defaults that AppPreferences uses for
        // credentials.
        return getEncryptedPreferences().getString("ZENDESK_ACCESS_TOKEN", null);
    }

    public String getAccessToken() {
        return getZendeskAccessToken();
    }

    public void putString(String key, String value) {
        // apply updates memory at once and persists in the background.
        getEncryptedPreferences().edit().putString(key, value).apply();
    }

}
