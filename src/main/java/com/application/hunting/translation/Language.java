/*
 * Lists the languages the app knows, each with a language code, a country code, a string resource
 * id for its native name and an enabled flag. Both static lookups scan values() in declaration
 * order: one collects the enabled constants and the other finds a constant by its code. The fields
 * are public and non-final, so writing to enabled changes what getEnabledLanguages returns for
 * later calls.
 */
package com.application.hunting.translation;

import com.application.hunting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All supported languages by the hunting application
 */

public enum Language {

    DANISH("da", "DK", R.string.language_native_name_danish, true),
    GERMAN("de", "DE", R.string.language_native_name_german, true),
    ENGLISH("en", "US", R.string.language_native_name_english, true),
    FINNISH("fi", "FI", R.string.language_native_name_finnish, true),
    FRENCH("fr", "FR", R.string.language_native_name_french, false),
    ITALIAN("it", "IT", R.string.language_native_name_italian, false),
    NORWEGIAN("no", "NO", R.string.language_native_name_norwegian, true),
    SWEDISH("sv", "SE", R.string.language_native_name_swedish, true);


    /**
     * A new list is built on each call, in declaration order; with the flags as declared, FRENCH
     * and ITALIAN are left out and six languages are returned.
     */
    public static List<Language> getEnabledLanguages() {
        List<Language> enabledLanguages = new ArrayList<>();
        for (Language language: Language.values()) {
            if (language.isEnabled()) {
                enabledLanguages.add(language);
            }
        }
        return enabledLanguages;
    }


    /**
     * The match ignores case, so "SV" and "sv" both give SWEDISH; a null or unknown code returns
     * null, which callers must check.
     */
    public static Language getLanguageByCode(String code) {
        if (code != null) {
            for (Language language : Language.values()) {
                if (code.equalsIgnoreCase(language.getCode())) {
                    return language;
                }
            }
        }
        return null;
    }


    public String code;
    public String countryCode;
    public int nativeNameResId;
    public boolean enabled;

    Language(String code, String countryCode, int nativeNameResId, boolean enabled) {
        this.code = code;
        this.countryCode = countryCode;
        this.nativeNameResId = nativeNameResId;
        this.enabled = enabled;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getNativeNameResId() {
        return nativeNameResId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
