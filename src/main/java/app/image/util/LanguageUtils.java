/*
 * Resolves the app's language code from, in order, the app language setting, the device locale and
 * a stored "languagePref" value.
 */
package app.image.util;

import com.application.hunting.translation.Language;

import app.core.AppPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {
    /**
     * getPreferredLanguage never takes a device language that is outside this list.
     */
    public static final List<String> supportedLanguages =
            Arrays.asList(
                    "sv",
                    "no",
                    "fi",
                    "de",
                    "en",
                    "fr",
                    "it",
                    "da"
            );

    public static final String defaultLanguage = Language.ENGLISH.getCode();

    /**
     * With no app language and a device locale of "de", the result is "de". With "es", the result
     * falls back to "languagePref" lowercased, or to "en" when that is unset.
     */
    public static String getPreferredLanguage() {
        String language = AppPreferences.getAppLanguage();
        if (language == null) {
            String deviceLanguage = getDeviceLanguage().toLowerCase();
            for (String supportedLanguage : supportedLanguages) {
                if (deviceLanguage.equals(supportedLanguage.toLowerCase())) {
                    language = deviceLanguage;
                    break;
                }
            }
        }
        // Reached only when no app language is set and the device language is unsupported.
        if (language == null) language =
                AppPreferences.prefs.getString("languagePref", null) != null ?
                        AppPreferences.prefs.getString("languagePref", null).toLowerCase() : "en";
        return language;
    }

    public static String getDeviceLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * Unlike getPreferredLanguage, this neither checks the device language against
     * supportedLanguages nor reads "languagePref".
     */
    public static String getCurrentLanguage() {
        return (AppPreferences.getAppLanguage() != null) ? AppPreferences.getAppLanguage() :
                (getDeviceLanguage() != null) ? getDeviceLanguage() :
                        defaultLanguage;
    }
}
