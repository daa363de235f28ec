/*
 * Four dog categories, parsed from a string through AppUtils.enumValueOf like the other tracker
 * enums.
 */
package com.application.hunting.map.etrackers;

import app.utils.AppUtils;

public enum DogType {
    HUNTING_DOG,
    DOG_PUTTING_GAME_IN_BAY,
    POINTING_DOG,
    OTHER_DOG;

    public static DogType fromString(String value) {
    	return AppUtils.enumValueOf(DogType.class, value);
    }
}
