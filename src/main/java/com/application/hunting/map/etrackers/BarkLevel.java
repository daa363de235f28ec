/*
 * Three bark intensity levels, parsed from a string through AppUtils.enumValueOf.
 */
package com.application.hunting.map.etrackers;

import app.utils.AppUtils;

public enum BarkLevel {
    DOES_NOT_BARK,
    BARKS_OCCASIONALLY,
    BARKS_INTENSE;

    public static BarkLevel fromString(String value) {
    	return AppUtils.enumValueOf(BarkLevel.class, value);
    }

}
