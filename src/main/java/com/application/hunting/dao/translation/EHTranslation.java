/*
 * Plain value object pairing a language and a text code with its translated value; it holds no
 * database or session state and does no lookup itself.
 */
package com.application.hunting.dao.translation;

/**
 * One translated text: the value of a text code in a language.
 */
public class EHTranslation {

    public String language;
    public String code;
    public String value;

    public EHTranslation() {
    }

    /**
     * Fields are stored as given, with no null check.
     */
    public EHTranslation(String language, String code, String value) {
        this.language = language;
        this.code = code;
        this.value = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
