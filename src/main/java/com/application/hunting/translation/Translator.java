/*
 * Resolves keys that start with "#string/" by trying three maps in a fixed order: primary, then
 * secondary, then fallback. The first non-null value found is returned. The constructor gives
 * every map an empty HashMap, so lookups work before anything has filled them. translate does not
 * read loaded, reloadRequired or languageCode.
 */
package com.application.hunting.translation;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up translations for keys of the form "#string/name" in the primary, secondary and fallback strings
 */

public class Translator {

    public enum ReturnedValueIfNoTranslation {
        NULL, EMPTY, TEXT
    }

    /**
     * Static and final, so every Translator shares it; with NULL, a missing translation returns
     * null, the same as a key without the prefix.
     */
    public static final ReturnedValueIfNoTranslation noTranslationBehavior = ReturnedValueIfNoTranslation.NULL; // what translate() returns when no translation is found


    public boolean loaded = false;
    /**
     * Set when new translations were stored; the next setLanguage reloads every map.
     */
    public boolean reloadRequired;
    public String languageCode;
    public Map<String, String> primaryStrings;
    public Map<String, String> secondaryStrings;
    public Map<String, String> fallbackStrings;


    /**
     * Example: for "#string/ok", if primaryStrings has no "ok" but secondaryStrings does, the
     * secondary value is returned and fallbackStrings is not consulted; a null or unprefixed key
     * skips all lookups and returns null.
     */
    public String translate(String key) {
        String text = null;

        if (key != null && key.startsWith("#string/")) {

            // substring(8) removes exactly the eight characters of "#string/", leaving the bare
            // name used as the map key.
            key = key != null ? key.substring(8) : null;
            if (primaryStrings != null) {
                text = primaryStrings.get(key);
            }
            if (text == null && secondaryStrings != null) {
                text = secondaryStrings.get(key);
            }
            if (text == null && fallbackStrings != null) {
                text = fallbackStrings.get(key);
            }
            if (text == null) {

                switch (noTranslationBehavior) {
                    case NULL: {
                        text = null;
                        break;
                    }
                    case EMPTY: {
                        text = "";
                        break;
                    }
                    case TEXT: {
                        text = "NO_TRANSLATION";
                        break;
                    }
                }
            }
        }
        return text;
    }


    public Translator() {
        primaryStrings = new HashMap<>();
        secondaryStrings = new HashMap<>();
        fallbackStrings = new HashMap<>();
    }
}
