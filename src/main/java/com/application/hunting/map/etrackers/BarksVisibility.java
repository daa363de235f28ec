/*
 * Three visibility choices for barks, parsed from a string through AppUtils.enumValueOf.
 */
package com.application.hunting.map.etrackers;

import app.utils.AppUtils;

public enum BarksVisibility {
    ALL,
    ONLY_ME,
    HIDE;

    public static BarksVisibility fromString(String value) {
    	return AppUtils.enumValueOf(BarksVisibility.class, value);
    }
}
